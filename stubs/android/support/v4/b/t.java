package android.support.v4.b;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Stand-in for the support library's DialogFragment (shrunk name); hands on to
// android.app.DialogFragment. The framework callbacks go to the shrunk overridable methods.
public class t extends u {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    // Create the dialog.
    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    // Create the content view; none by default.
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        a(activity);
    }

    // Attach; subclasses call super.a(activity), which ends in the framework's onAttach.
    public void a(Activity activity) {
        super.onAttach(activity);
    }

    public Activity h() {
        return getActivity();
    }

    public Dialog a() {
        return getDialog();
    }

    public void a(int style, int theme) {
        setStyle(style, theme);
    }

    public int b() {
        return getTheme();
    }

    public void a(ad manager, String tag) {
        show(manager.manager, tag);
    }
}
