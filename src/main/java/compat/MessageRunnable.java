/*
 * Shows a short toast when run, using owner as the Context and value as the text, so a worker
 * thread can post a message to the UI thread; only kind 8 acts.
 */
package compat;

import android.content.Context;
import android.widget.Toast;

public final class MessageRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public MessageRunnable(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                Toast.makeText((Context) owner, (CharSequence) value, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
