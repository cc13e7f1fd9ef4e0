// Stand-in for the data binding runtime, which the registry does not serve: only what the app calls.
package androidx.databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * A layout's binding: its root view, and the owner whose lifecycle its LiveData bindings follow.
 */
abstract class ViewDataBinding(val root: View) {
    open var lifecycleOwner: LifecycleOwner? = null
}
