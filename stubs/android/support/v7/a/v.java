package android.support.v7.a;

// Stand-in for the support library's AppCompatCallback (shrunk name): only the type of the
// callback given to w.a(Activity, v); callers pass null, so it has no members.
public interface v {
}
