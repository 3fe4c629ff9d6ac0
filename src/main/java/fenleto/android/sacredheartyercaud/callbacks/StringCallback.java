/*
 * Single-method callback that passes one String result to its implementer.
 */
package fenleto.android.sacredheartyercaud.callbacks;

public interface StringCallback
{
    void onResult(String result);
}
