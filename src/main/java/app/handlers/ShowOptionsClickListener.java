/*
 * Shows the language picker dialog for the profile fragment and passes the tapped item's index to
 * LanguageDialogListener.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.jallazo.gardalandexpress.R;

public final class ShowOptionsClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public ShowOptionsClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        // The order matters, because LanguageDialogListener maps index 0 to Italian, 2 to German
        // and any other index to English.
        String[] options = { fragment.languageItalian, fragment.languageEnglish, fragment.languageGerman };

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), R.style.CustomAlertDialog);
        builder.setTitle(fragment.changeLanguageTitle);
        builder.setItems(options, new LanguageDialogListener(fragment));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
