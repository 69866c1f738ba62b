package com.alravik.android.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-shot actions: a value reaches the observers once and is then cleared, so a new
 * observer does not see an old action.
 */
class ActionLiveData<T> : MutableLiveData<T>() {
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { action ->
            if (action != null) {
                observer.onChanged(action)
                value = null
            }
        }
    }
}
