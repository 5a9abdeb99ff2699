/*
 * Same callback shape as GetInfoListener: a count and list, or an error string.
 */
package com.belrerel.charge.minterface;

import java.util.List;

public interface GetNewJokerInfoListener<T> {
    void getInfoSucceed(int size, List<T> list);

    void getInfoFailed(String error);
}
