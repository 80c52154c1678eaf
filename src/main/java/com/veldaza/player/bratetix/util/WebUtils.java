/*
 * Opens a link in whichever app handles an ACTION_VIEW intent for it. When no activity can handle
 * it, a non-cancelable dialog with an OK button says that no browser is available.
 */
package com.veldaza.player.bratetix.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldaza.player.bratetix.R;

public class WebUtils {

    public static void openBrowser(Context context, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String title = context.getString(R.string.popup_title_no_browser);
            String content = context.getString(R.string.popup_content_no_browser);

            new AlertMessage(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
