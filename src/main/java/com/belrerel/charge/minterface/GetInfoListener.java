/*
 * Callback pair: success delivers a count plus a list, failure an error string.
 */
package com.belrerel.charge.minterface;

import java.util.List;

public interface GetInfoListener<T> {
    void getInfoSucceed(int size, List<T> list);

    void getInfoFailed(String error);
}
