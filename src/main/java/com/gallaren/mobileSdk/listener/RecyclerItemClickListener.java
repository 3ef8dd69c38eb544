/*
 * Callback given the item of type T that was clicked; it must also be Serializable.
 */
package com.gallaren.mobileSdk.listener;

import java.io.Serializable;

public interface RecyclerItemClickListener<T> extends Serializable {
    void OnClick(T item);
}
