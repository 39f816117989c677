// Stand-in for the MPG payment library's card transfer page (com.pelvolor.mpg.ui.TransferActivity):
// the bank's own page, which no registry serves. The user writes the source card, the destination
// card and the amount; "Continue" hands the callback the inquiry receipt of the destination card
// (its masked PAN is that card's), then the transfer receipt (the source card's), both computed
// from what was written and the invoice MPG sent;
// "Cancel" or back gives onCancel.
package com.pelvolor.mpg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolor.mpg.domain.callbacks.TransferCallback;
import com.pelvolor.mpg.domain.receipt.Receipt;
import com.pelvolor.mpg.domain.receipt.ReceiptField;
import com.pelvolor.mpg.domain.receipt.Transfer;

public class TransferActivity extends Activity {
    private static TransferCallback callback;
    private boolean answered;
    private EditText source;
    private EditText destination;
    private EditText amount;
    private TextView message;

    public static void setCallback(TransferCallback transferCallback) {
        callback = transferCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        TextView acceptor = new TextView(this);
        acceptor.setText(getIntent().getStringExtra("acceptorName"));
        page.addView(acceptor);
        source = field(page, "کارت مبدا");
        destination = field(page, "کارت مقصد");
        amount = field(page, "مبلغ (ریال)");
        message = new TextView(this);
        page.addView(message);
        Button go = new Button(this);
        go.setText("ادامه");
        go.setOnClickListener(v -> transfer());
        page.addView(go);
        Button cancel = new Button(this);
        cancel.setText("انصراف");
        cancel.setOnClickListener(v -> cancel());
        page.addView(cancel);
        setContentView(page);
    }

    private EditText field(LinearLayout page, String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        page.addView(edit);
        return edit;
    }

    private void transfer() {
        String from = source.getText().toString().trim();
        String to = destination.getText().toString().trim();
        String rial = amount.getText().toString().trim();
        if (!from.matches("[0-9]{16}") || !to.matches("[0-9]{16}")) {
            message.setText("شماره کارت ۱۶ رقم است");
            return;
        }
        if (!rial.matches("[0-9]{4,12}")) {
            message.setText("مبلغ دست‌کم ۱۰۰۰ ریال است");
            return;
        }
        TransferCallback target = callback;
        answered = true;
        String invoice = getIntent().getStringExtra("invoice");
        long value = Long.parseLong(rial);
        long now = System.currentTimeMillis();
        String masked = masked(from);
        Transfer transfer = new Transfer(new ReceiptField("sourcePAN", masked),
                new ReceiptField("destinationPAN", to), new ReceiptField("destinationOwner", ""));
        String token = Long.toHexString(Math.abs((long) (invoice + to).hashCode() * 131 + now));
        Receipt<Transfer> inquiry = new Receipt<>(value, masked(to), invoice, token);
        inquiry.fill(200, true, "Inquired", "00", now, null, transfer);
        String rrn = String.format("%012d", Math.abs((invoice + from + to + value + now).hashCode()) % 1_000_000_000_000L);
        Receipt<Transfer> done = new Receipt<>(value, masked, invoice, token);
        done.fill(200, true, "Approved", "00", now, rrn, transfer);
        if (target != null) {
            target.onInquirySuccess(inquiry);
            target.onTransferSuccess(done);
            target.onComplete(true, done);
        }
        finish();
    }

    /** A card as the bank's receipts show it: its first six digits, six '*', its last four. */
    private static String masked(String pan) {
        return pan.substring(0, 6) + "******" + pan.substring(12);
    }

    private void cancel() {
        if (!answered && callback != null) callback.onCancel();
        answered = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
