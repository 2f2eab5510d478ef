package android.support.v7.app;

// Stand-in for the support library's AppCompatCallback: only the type of the callback given to
// AppCompatDelegate.create; callers pass null, so it has no members.
public interface AppCompatCallback {
}
