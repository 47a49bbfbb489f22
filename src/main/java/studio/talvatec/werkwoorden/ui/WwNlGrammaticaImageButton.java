/*
 * Image button that shows one of several grammar icons chosen by an integer status. When it is
 * clicked with a non-zero status, it asks the fragment tagged "vervoeging" to show the matching
 * grammar view. The fragment is looked up once, at construction, and its presence also decides
 * whether the icon gets the accent tint.
 */
package studio.talvatec.werkwoorden.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import studio.talvatec.werkwoorden.R;

public class WwNlGrammaticaImageButton extends AppCompatImageButton implements View.OnClickListener {

    private VervoegingFragment vervoegingFragment;
    /**
     * Holds the code last passed to setStatusIcon, from 0 to 15. Code 0 shows the blank icon and
     * makes clicks do nothing.
     */
    public int status = 0;

    public WwNlGrammaticaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        this.setOnClickListener(this);
        setImageResource(android.R.color.transparent);
        // On SDK 19 no fragment is looked up, so icons stay untinted and clicks do nothing.
        // Otherwise getContext must be a WwNlMainActivity or the cast throws. If no fragment has
        // been added under "vervoeging" yet, the field stays null for this button's lifetime.
        if (19 == Build.VERSION.SDK_INT) {
            vervoegingFragment = null;
        } else {
            vervoegingFragment = (VervoegingFragment) ((WwNlMainActivity) getContext()).getSupportFragmentManager().findFragmentByTag("vervoeging");
        }
    }

    public void setStatusIcon(int status) {
        this.status = status;
        switch (status) {
            case 1:
                setImageResource(R.mipmap.ic_action_regelmatig); break;
            case 2:
                setImageResource(R.mipmap.ic_action_onregelmatig_werkwoord); break;
            case 3:
                setImageResource(R.mipmap.ic_action_wel_kofschip); break;
            case 4:
                setImageResource(R.mipmap.ic_action_niet_kofschip); break;
            case 5:
                setImageResource(R.mipmap.ic_action_klinker_verdubbeling); break;
            case 6:
                setImageResource(R.mipmap.ic_action_medeklinker_verenkeling); break;
            case 7:
                setImageResource(R.mipmap.ic_action_v_naar_f); break;
            case 8:
                setImageResource(R.mipmap.ic_action_z_naar_s); break;
            case 9:
                setImageResource(R.mipmap.ic_action_geen_ge_vtdw); break;
            case 10:
                setImageResource(R.mipmap.ic_action_scheidbaar_voorvoegsel); break;
            case 11:
                setImageResource(R.mipmap.ic_action_wederkerig); break;
            case 12:
                setImageResource(R.mipmap.ic_action_hulp_werkwoord); break;
            case 13:
                setImageResource(R.mipmap.ic_action_koppel_werkwoord); break;
            case 14:
                setImageResource(R.mipmap.ic_action_onpersoonlijk_werkwoord); break;
            case 15:
                setImageResource(R.mipmap.ic_action_onvolledig_werkwoord); break;
            case 0:
                setImageResource(R.mipmap.ic_action_blanco); break;
            // Any code outside 0 to 15 clears the icon and resets status to 0, so the button then
            // ignores clicks; setStatusIcon(16), for example, stores 0.
            default:
                setImageResource(android.R.color.transparent);
                this.status = 0;
        }
        if (null != vervoegingFragment) {
            setColorFilter(ContextCompat.getColor(vervoegingFragment.getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public int getStatus(){
        return status;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing for status 0 or when no fragment was found.
        if (status > 0 && null != vervoegingFragment) {
            vervoegingFragment.showGrammatica(status);
        }
    }
}
