// Placeholder (signatures only) for the missing utils.rx.SimpleDialogObserver, written by http.
package com.dravetia.kuangyuanapp.utils.rx;

public abstract class SimpleDialogObserver<T> extends SimpleObserver<T> {
}
