package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;

import compat.DialogParams;

public final class ds0 {
    public final Context context;
    public final DialogParams c = new DialogParams();

    public ds0(Context context) {
        this.context = context;
    }

    public AlertDialog a() {
        return new AlertDialog.Builder(context)
                .setTitle(c.title)
                .setMessage(c.message)
                .setPositiveButton(c.positiveButtonText, c.positiveButtonListener)
                .create();
    }
}
