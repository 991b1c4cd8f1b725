// Stand-in for the Play services tasks API, which is not served here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
