/*
 * Builds and shows the About dialog from an inflated layout. Every text view and button gets an
 * AppG typeface. Each link or button plays a tap sound before opening a URL, email, the developer
 * page, the store listing or the privacy form. The privacy section shows only when AppRMS asks for
 * it. Callers set the cancelable flag and OK listener first, then call showScreen. After show(),
 * the window is resized to dimension resources.
 */
package com.obmevia.quotables;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class DialogAbout implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    private final static String TAG = "DialogAbout";
    private MainActivity mainActivity;
    private View viewDialog;
    private AlertDialog dialogAbout;
    /**
     * Optional callback. It is invoked only from doOKButton, after the dialog is dismissed, so
     * cancelling with the back key never reaches it.
     */
    private DialogOKCancelListener okListener = null;
    /**
     * Read only when showScreen builds the dialog, so setCancelableFlag has an effect only if
     * called before showScreen.
     */
    private boolean cancelableFlag = true;

    public DialogAbout(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void showScreen() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater inflater = mainActivity.getLayoutInflater();
        builder.setCancelable(cancelableFlag);
        // Inflated with a null parent because the builder, not a view group, becomes the owner of
        // this view.
        viewDialog = inflater.inflate(R.layout.dialog_about, null);
        TextView tvGDPRTitle = (TextView) viewDialog.findViewById(R.id.aboutGDPRPrivacyTitle);
        Button buttonGDPRPrivacy = (Button) viewDialog.findViewById(R.id.aboutButtonGDPRPrivacy);

        // When no privacy form is needed, both the title and the button are set to GONE so they
        // take no space in the layout.
        if (AppRMS.getIsPrivacyFormButtonRequired()) {
            tvGDPRTitle.setTypeface(AppG.tfHelpTypeface);
            buttonGDPRPrivacy.setTypeface(AppG.tfButtonsTypeface);
            buttonGDPRPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSound.play(AppSound.SND_TILE_TOUCH);
                    AppUtils.log(TAG, "launch privacy form");
                    // Hands off to the activity's GDPR helper. This dialog stays open behind the
                    // form.
                    mainActivity.appGDPR.launchGDPRPrivacyForm();
                }
            });
        } else {
            tvGDPRTitle.setVisibility(View.GONE);
            buttonGDPRPrivacy.setVisibility(View.GONE);
        }

        TextView tvTitle = (TextView) viewDialog.findViewById(R.id.aboutTitle);
        tvTitle.setTypeface(AppG.tfHelpTypeface);
        TextView tvVersion = (TextView) viewDialog.findViewById(R.id.aboutVersion);
        tvVersion.setTypeface(AppG.tfHelpTypeface);
        tvVersion.setText(AppUtils.getAppVersion());
        TextView tvCopyright = (TextView) viewDialog.findViewById(R.id.aboutCopyright);
        tvCopyright.setTypeface(AppG.tfHelpTypeface);
        TextView tvPrivacy = (TextView) viewDialog.findViewById(R.id.aboutPrivacy);
        tvPrivacy.setTypeface(AppG.tfHelpTypeface);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSound.play(AppSound.SND_TILE_TOUCH);
                // The privacy and terms links both open string-resource URLs through
                // AppUtils.launchURL.
                AppUtils.launchURL(mainActivity.getString(R.string.PRIVACY_URL));
            }
        });
        TextView tvTerms = (TextView) viewDialog.findViewById(R.id.aboutTerms);
        tvTerms.setTypeface(AppG.tfHelpTypeface);
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSound.play(AppSound.SND_TILE_TOUCH);
                AppUtils.launchURL(mainActivity.getString(R.string.TERMS_URL));
            }
        });
        TextView m_tvEmail = (TextView) viewDialog.findViewById(R.id.aboutEmail);
        m_tvEmail.setTypeface(AppG.tfHelpTypeface);
        Button m_buttonEmail = (Button) viewDialog.findViewById(R.id.aboutButtonContact);
        m_buttonEmail.setTypeface(AppG.tfButtonsTypeface);
        m_buttonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSound.play(AppSound.SND_TILE_TOUCH);
                AppUtils.launchEMAIL();
            }
        });
        TextView m_tvOtherGamesTitle = (TextView) viewDialog.findViewById(R.id.aboutOtherGamesTitle);
        m_tvOtherGamesTitle.setTypeface(AppG.tfHelpTypeface);
        Button m_buttonOtherGames = (Button) viewDialog.findViewById(R.id.aboutButtonOtherGames);
        m_buttonOtherGames.setTypeface(AppG.tfButtonsTypeface);
        m_buttonOtherGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSound.play(AppSound.SND_TILE_TOUCH);
                String devPageURL = mainActivity.getString(R.string.URL_FOR_DEVELOPER_PAGE);
                AppUtils.launchURL(devPageURL);
            }
        });
        TextView m_tvPlayLink = (TextView) viewDialog.findViewById(R.id.aboutReviewTitle);
        m_tvPlayLink.setTypeface(AppG.tfHelpTypeface);
        Button m_buttonPlayLink = (Button) viewDialog.findViewById(R.id.aboutButtonReview);
        m_buttonPlayLink.setTypeface(AppG.tfButtonsTypeface);
        m_buttonPlayLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSound.play(AppSound.SND_TILE_TOUCH);
                AppUtils.launchPlayStore();
            }
        });
        Button m_buttonOK = (Button) viewDialog.findViewById(R.id.aboutButtonOK);
        m_buttonOK.setTypeface(AppG.tfButtonsTypeface);
        m_buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOKButton();
            }
        });
        builder.setView(viewDialog);
        dialogAbout = builder.create();
        // A transparent window background lets the layout's own drawn background act as the dialog
        // frame.
        dialogAbout.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogAbout.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        // This object receives both cancel and dismiss callbacks, but both handlers are empty.
        dialogAbout.setOnCancelListener(this);
        dialogAbout.setOnDismissListener(this);
        dialogAbout.show();
        // Copies the shown window's attributes so that only width and height change. The size is
        // then applied after show() has created the window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.dialogAbout.getWindow().getAttributes());
        lp.width = mainActivity.getResources().getDimensionPixelSize(R.dimen.helpLandWindowBkgW);
        lp.height = mainActivity.getResources().getDimensionPixelSize(R.dimen.helpLandWindowBkgPlusButtonRoomH);
        this.dialogAbout.getWindow().setAttributes(lp);

    }

    /**
     * Dismissal by any route needs no cleanup here. Only the OK path notifies okListener.
     */
    public void onDismiss(DialogInterface dialog) {
    }

    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Plays the tap sound and dismisses the dialog if it was created. Then okListener runs, so the
     * listener sees the dialog already closed. Any exception is printed and swallowed.
     */
    private void doOKButton() {
        try {
            AppSound.play(AppSound.SND_TILE_TOUCH);
            if (dialogAbout != null) {
                dialogAbout.dismiss();
            }
            if (okListener != null) {
                okListener.onDismisListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelableFlag(boolean cancelableFlag) {
        this.cancelableFlag = cancelableFlag;
    }

    public void setOkListener(DialogOKCancelListener okListener) {
        this.okListener = okListener;
    }

}
