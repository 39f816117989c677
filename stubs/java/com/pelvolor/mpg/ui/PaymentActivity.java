// Stand-in for the MPG payment library's payment page (com.pelvolor.mpg.ui.PaymentActivity): the
// bank's own page, which no registry serves. It shows what MPG asked for (acceptor, amount,
// invoice, and the bill or the top-up target) and, on "Pay", hands the callback a successful
// receipt computed from that request; "Cancel" or back gives onCancel.
package com.pelvolor.mpg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolor.mpg.ChargeType;
import com.pelvolor.mpg.data.Bill;
import com.pelvolor.mpg.domain.callbacks.BillPaymentCallback;
import com.pelvolor.mpg.domain.callbacks.PaymentCallback;
import com.pelvolor.mpg.domain.callbacks.TopUpPaymentCallback;
import com.pelvolor.mpg.domain.receipt.BillPayment;
import com.pelvolor.mpg.domain.receipt.Payment;
import com.pelvolor.mpg.domain.receipt.Receipt;
import com.pelvolor.mpg.domain.receipt.ReceiptField;
import com.pelvolor.mpg.domain.receipt.TopUpPayment;

public class PaymentActivity extends Activity {
    private static Object callback;
    private boolean answered;

    public static void setCallback(PaymentCallback paymentCallback) {
        callback = paymentCallback;
    }

    public static void setCallback(BillPaymentCallback billPaymentCallback) {
        callback = billPaymentCallback;
    }

    public static void setCallback(TopUpPaymentCallback topUpPaymentCallback) {
        callback = topUpPaymentCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        line(page, extras.getString("acceptorName"));
        line(page, extras.getLong("amount") + " ریال");
        line(page, "شماره فاکتور: " + extras.getString("invoice"));
        Bill bill = (Bill) extras.getSerializable("bill");
        if (bill != null) line(page, "شناسه قبض: " + bill.getBillId() + " / شناسه پرداخت: " + bill.getPaymentId());
        if (extras.getString("targetMobile") != null) line(page, "شارژ: " + extras.getString("targetMobile"));
        Button pay = new Button(this);
        pay.setText("پرداخت");
        pay.setOnClickListener(v -> pay(extras));
        page.addView(pay);
        Button cancel = new Button(this);
        cancel.setText("انصراف");
        cancel.setOnClickListener(v -> cancel());
        page.addView(cancel);
        setContentView(page);
    }

    private void line(LinearLayout page, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        page.addView(view);
    }

    @SuppressWarnings("unchecked")
    private void pay(Bundle extras) {
        long amount = extras.getLong("amount");
        String invoice = extras.getString("invoice");
        long now = System.currentTimeMillis();
        String rrn = String.format("%012d", Math.abs((invoice + amount + now).hashCode()) % 1_000_000_000_000L);
        String token = Long.toHexString(Math.abs((long) invoice.hashCode() * 131 + now));
        int type = extras.getInt("paymentType");
        Object target = callback;
        answered = true;
        if (type == 2 && target instanceof BillPaymentCallback) {
            Bill bill = (Bill) extras.getSerializable("bill");
            Receipt<BillPayment> receipt = new Receipt<>(amount, null, invoice, token);
            receipt.fill(200, true, "Approved", "00", now, rrn, new BillPayment(
                    new ReceiptField("billId", bill.getBillId()), new ReceiptField("billPaymentId", bill.getPaymentId()),
                    new ReceiptField("type", bill.getType())));
            ((BillPaymentCallback) target).onSuccess(receipt);
            ((BillPaymentCallback) target).onComplete(true, receipt);
        } else if (type == 3 && target instanceof TopUpPaymentCallback) {
            ChargeType chargeType = (ChargeType) extras.getSerializable("chargeType");
            Receipt<TopUpPayment> receipt = new Receipt<>(amount, null, invoice, token);
            receipt.fill(200, true, "Approved", "00", now, rrn, new TopUpPayment(
                    new ReceiptField("targetMobile", extras.getString("targetMobile")),
                    new ReceiptField("chargeType", chargeType == null ? "" : chargeType.name())));
            ((TopUpPaymentCallback) target).onSuccess(receipt);
            ((TopUpPaymentCallback) target).onComplete(true, receipt);
        } else if (target instanceof PaymentCallback) {
            Receipt<Payment> receipt = new Receipt<>(amount, null, invoice, token);
            receipt.fill(200, true, "Approved", "00", now, rrn, new Payment(
                    new ReceiptField("terminalId", extras.getString("terminalno")), new ReceiptField("respCode", "00")));
            ((PaymentCallback) target).onSuccess(receipt);
            ((PaymentCallback) target).onComplete(true, receipt);
        }
        finish();
    }

    private void cancel() {
        if (!answered) {
            answered = true;
            Object target = callback;
            if (target instanceof PaymentCallback) ((PaymentCallback) target).onCancel();
            else if (target instanceof BillPaymentCallback) ((BillPaymentCallback) target).onCancel();
            else if (target instanceof TopUpPaymentCallback) ((TopUpPaymentCallback) target).onCancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
