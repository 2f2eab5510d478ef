package android.support.v4.app;

// Stand-in for the support library's DialogFragment under its plain name; hands on to
// android.app.DialogFragment (through android.support.v4.b.u, which also gives the
// a(as, String) show inside a transaction).
public class DialogFragment extends android.support.v4.b.u {
}
