/*
 * Holds the three views of one menu row, a container layout plus title and description texts, so
 * they can be looked up once and read back through getters.
 */
package com.syterex.somanet;

import android.widget.LinearLayout;
import android.widget.TextView;

public class Menu_row {
    TextView txttitle, txtdesc;
    LinearLayout lnlmain;

    public Menu_row(LinearLayout lnlmain, TextView txttitle, TextView txtdesc) {
        this.txttitle = txttitle;
        this.txtdesc = txtdesc;
        this.lnlmain = lnlmain;
    }

    public TextView getTxttitle() {
        return txttitle;
    }


    public TextView getTxtdesc() {
        return txtdesc;
    }


    public LinearLayout getLnlmain() {
        return lnlmain;
    }


}
