// Stand-in for the data binding runtime, which the registry does not serve: only what the app calls.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {
    /**
     * Inflates the layout and wraps it in its binding class, named after the layout as data
     * binding names it (fragment_login: PACKAGE.databinding.FragmentLoginBinding).
     */
    @JvmStatic
    fun <T : ViewDataBinding> inflate(
        inflater: LayoutInflater,
        layoutId: Int,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): T {
        val root = inflater.inflate(layoutId, parent, false)
        if (attachToParent) parent?.addView(root)
        val resources = inflater.context.resources
        val name = resources.getResourceEntryName(layoutId).split('_')
            .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        val bindingClass = Class.forName(
            resources.getResourcePackageName(layoutId) + ".databinding." + name + "Binding",
            true, DataBindingUtil::class.java.classLoader
        )
        @Suppress("UNCHECKED_CAST")
        return bindingClass.getConstructor(View::class.java).newInstance(root) as T
    }
}
