// Stand-in for InlineActivityResult's result (com.github.florent37.inlineactivityresult.Result),
// which no registry here serves: only what the image picker's result handlers read, the result
// code and the data intent of a finished activity.
package com.github.florent37.inlineactivityresult;

import android.content.Intent;

public class Result {
    private final int resultCode;
    private final Intent data;

    public Result(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
