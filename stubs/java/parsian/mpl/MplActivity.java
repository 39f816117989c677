// Stand-in for the Parsian bank's in-app payment library (MPL), which no registry serves and of which
// the app's code names no class: the bank's own page, opened with the token that the app's server
// was given for a purchase or a card transfer. For a purchase it shows the amount, and "Pay" hands
// back a success with the token. For a transfer it shows the cards and the amount that the app gave
// (the user writes those not given); "Transfer" sends them with the token to the bank, whose service
// here is the server replacement's bank side (POST mpl/parsian/bank/transfer at the local build's
// server: the mimelin.baseUrl property, else 127.0.0.1:8089), and hands back a success once the bank
// has made it, or shows the bank's refusal. "Cancel" or back hands back a cancel (error type 201).
package parsian.mpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class MplActivity extends Activity {
    /** The extra of a result that is not a success: the error type (201: the user cancelled). */
    public static final String ERROR_TYPE = "errorType";
    private static final int CANCELLED = 201;

    private EditText source;
    private EditText destination;
    private EditText amount;
    private TextView message;
    private Button go;

    /** The page of a purchase: its token and amount. */
    public static Intent payment(Context context, String token, long amountRial) {
        return new Intent(context, MplActivity.class).putExtra("token", token).putExtra("amount", amountRial);
    }

    /** The page of a card transfer: its token, and the cards and the amount when they are known. */
    public static Intent transfer(Context context, String token, String sourcePan, String destinationPan, String amountRial) {
        return new Intent(context, MplActivity.class).putExtra("token", token).putExtra("transfer", true)
                .putExtra("sourcePan", sourcePan).putExtra("destinationPan", destinationPan).putExtra("amountRial", amountRial);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("درگاه پرداخت پارسیان");
        page.addView(title);
        go = new Button(this);
        if (intent.getBooleanExtra("transfer", false)) {
            source = field(page, "کارت مبدا", intent.getStringExtra("sourcePan"));
            destination = field(page, "کارت مقصد", intent.getStringExtra("destinationPan"));
            amount = field(page, "مبلغ (ریال)", intent.getStringExtra("amountRial"));
            go.setText("انتقال");
            go.setOnClickListener(v -> transfer());
        } else {
            TextView price = new TextView(this);
            price.setText(intent.getLongExtra("amount", 0) + " ریال");
            page.addView(price);
            go.setText("پرداخت");
            go.setOnClickListener(v -> succeed());
        }
        message = new TextView(this);
        page.addView(message);
        page.addView(go);
        Button cancel = new Button(this);
        cancel.setText("انصراف");
        cancel.setOnClickListener(v -> cancel());
        page.addView(cancel);
        setContentView(page);
    }

    private EditText field(LinearLayout page, String hint, String given) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (given != null) edit.setText(given);
        page.addView(edit);
        return edit;
    }

    /** Sends the transfer to the bank (off the main thread); its answer ends the page or is shown. */
    private void transfer() {
        String body = "token=" + encode(getIntent().getStringExtra("token"))
                + "&sourcePan=" + encode(source.getText().toString().trim())
                + "&destinationPan=" + encode(destination.getText().toString().trim())
                + "&amountRial=" + encode(amount.getText().toString().trim());
        String bank = System.getProperty("mimelin.baseUrl", "http://127.0.0.1:8089/api/") + "mpl/parsian/bank/transfer";
        go.setEnabled(false);
        new Thread(() -> {
            String refused;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(bank).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = c.getResponseCode();
                StringBuilder answer = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        status < 400 ? c.getInputStream() : c.getErrorStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) answer.append(line);
                }
                refused = status == 200 ? null : new JSONObject(answer.toString()).optString("description", answer.toString());
            } catch (IOException | JSONException e) {
                refused = String.valueOf(e.getMessage());
            }
            String shown = refused;
            runOnUiThread(() -> {
                if (shown == null) {
                    succeed();
                } else {
                    message.setText(shown);
                    go.setEnabled(true);
                }
            });
        }).start();
    }

    private static String encode(String text) {
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
    }

    private void succeed() {
        setResult(RESULT_OK, new Intent().putExtra("token", getIntent().getStringExtra("token")));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED, new Intent().putExtra(ERROR_TYPE, CANCELLED));
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
