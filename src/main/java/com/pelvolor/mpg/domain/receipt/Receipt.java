package com.pelvolor.mpg.domain.receipt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class Receipt<T extends Serializable> implements Serializable {


    public String rrn;
    public String token;
    public T extra;
    public int httpCode;

    public boolean success = false;
    public String message;
    public String code;
    public long timestamp;
    public long amount;
    public String maskedPAN; // Masked Primary Account Number
    public String invoice;

    /**
     * Create a Receipt object with some required fields
     *
     * @param amount    is the transaction amount
     * @param maskedPAN is the Masked Primary Account Number for this transaction
     * @param invoice   is the payment Invoice ID
     * @param token     is the payment token
     */
    public Receipt(long amount, String maskedPAN, String invoice, String token) {
        this.maskedPAN = maskedPAN;
        this.amount = amount;
        this.invoice = invoice;
        this.token = token;
    }

    /**
     * Fills in the result of an operation.
     *
     * @param statusCode identifies the http call status code
     * @param status     identifies success / failure of the operation
     * @param message    is an optional explanation of the operation status code
     * @param code       is the reported status code of the operation
     * @param date       is the operation date/time
     * @param refId      is the transaction reference number
     * @param extra      is an object of the result-key
     */
    public void fill(int statusCode, boolean status, String message, String code, long date, String refId, T extra) {
        this.httpCode = statusCode;
        this.success = status;
        this.message = message;
        this.code = code;
        this.timestamp = date;
        this.rrn = refId;
        this.extra = extra;
    }


    @Override
    @NonNull
    public String toString() {
        String extraInfo = null;
        if (extra != null)
            extraInfo = extra.toString();
        return "Receipt{" +
                ", maskedPAN='" + maskedPAN + '\'' +
                ", amount=" + amount +
                ", success=" + success +
                ", httpCode=" + httpCode +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", timestamp=" + timestamp +
                ", invoice='" + invoice + rrn + '\'' +
                ", token='" + token + '\'' +
                ", extra='" + extraInfo + '\'' +
                '}';
    }

    /**
     * @return the masked PAN
     */
    public String getPAN() {
        return this.maskedPAN;
    }

    /**
     * @return the result's Invoice number
     */
    public String getInvoice() {
        return invoice;
    }

    /**
     * @return current token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return the value of Reference Number (RRN) or NULL
     * when this Receipt is not stamped by a Reference Number (RRN).
     */
    public String getRRN() {
        return rrn;
    }

    /**
     * @return the status of this operation
     */
    public boolean getStatus() {
        return success;
    }

    /**
     * @return the HTTP response status code
     */
    public int getHttpCode() {
        return httpCode;
    }

    /**
     * @return the transaction amount
     */
    public long getAmount() {
        return amount;
    }

    /**
     * @return the operation message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return the reported status code of the operation
     */
    public String getCode() {
        return code;
    }

    /**
     * @return timestamp of this receipt
     */
    public long getDate() {
        return timestamp;
    }

    /**
     * an object of result's key
     */
    @Nullable
    public T getExtra() {
        return extra;
    }
    /**
     * Sets the token.
     * @param token is the payment token
     */
    public void setToken(String token) {
        this.token = token;
    }

}
