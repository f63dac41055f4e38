package com.alibaba.doraemon.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the vendor Doraemon navigator (artifact "NAVIGATOR"): from a context, opens a URL
 * as a VIEW intent in the given package, after the caller's rewriter has changed the intent.
 */
public class Navigator {
    private final Context context;

    public Navigator() {
        this(null);
    }

    private Navigator(Context context) {
        this.context = context;
    }

    public Navigator from(Context context) {
        return new Navigator(context);
    }

    /** Opens the URL in whatever app handles it. */
    public void to(String url, IntentRewriter rewriter) {
        to(url, null, rewriter);
    }

    public void to(String url, String packageName, IntentRewriter rewriter) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);
        if (rewriter != null) {
            intent = rewriter.onIntentRewrite(intent);
        }
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
