/*
 * Stand-in for IGAWorks' IgawCoupon (a coupon service that is not rebuilt here). Valid codes are put
 * in by addCoupon, a setup call of a test or the example; a code is accepted once, then it is
 * used. checkCoupon answers at once; showCouponDialog shows a plain Dialog with an EditText and an
 * OK button that checks what was typed. Logs under the tag "IgawCoupon".
 */
package com.igaworks.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.coupon.model.ValidationResultModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IgawCoupon {
    static final String TAG = "IgawCoupon";

    private static final Map<String, ValidationResultModel> coupons = new HashMap<String, ValidationResultModel>();
    private static final Set<String> used = new HashSet<String>();

    public static synchronized void addCoupon(String code, int itemKey, String itemName, long quantity) {
        coupons.put(code, new ValidationResultModel(true, "coupon accepted", itemKey, itemName, quantity));
        used.remove(code);
    }

    public static void checkCoupon(Activity activity, String code, CouponCallbackListener listener) {
        listener.run(null, validate(code));
    }

    public static void showCouponDialog(Activity activity, boolean cancelable, final CouponCallbackListener listener) {
        final Dialog dialog = new Dialog(activity);
        final EditText codeText = new EditText(activity);
        Button ok = new Button(activity);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.run(dialog, validate(codeText.getText().toString()));
                dialog.dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(codeText);
        layout.addView(ok);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.show();
        Log.i(TAG, "showCouponDialog");
    }

    private static synchronized ValidationResultModel validate(String code) {
        Log.i(TAG, "checkCoupon " + code);
        ValidationResultModel coupon = coupons.get(code);
        if (coupon == null) {
            return new ValidationResultModel(false, "invalid coupon code", 0, null, 0);
        }
        if (!used.add(code)) {
            return new ValidationResultModel(false, "coupon already used", 0, null, 0);
        }
        return coupon;
    }
}
