/*
 * Keeps one fragment visible in a container by hiding the fragment stored under currentFragmentTag
 * before it adds or shows another, then records the new tag. Because of this, every switch relies
 * on currentFragmentTag naming the fragment that is really on screen. The remove and pop methods
 * set that tag to whatever tag the caller passes. fragmentExist both checks for a tag and switches
 * to it, while isFragmentExist only checks.
 */
package com.obrilin.recyling.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import timber.log.Timber

/*
* What does this class do?
* Switch fragment by tag
*/
class FragmentSwitcher(private val fragmentManager: FragmentManager, private val containerViewId: Int) {
   /**
    * Tag treated as the visible fragment; while no fragment is found under it, for example before
    * the first add, nothing gets hidden.
    */
   var currentFragmentTag: String? = null

    /**
     * Besides reporting whether a fragment exists under the tag, this switches to it: it hides the
     * current fragment, shows this one and records the tag. An unknown tag returns false and
     * changes nothing.
     */
    fun fragmentExist(tag: String): Boolean {
        val fragment = fragmentManager.findFragmentByTag(tag)
        val result: Boolean = fragment != null
        if (result) {
            Timber.d("Fragment exists : $tag")
            val transaction = fragmentManager.beginTransaction()
            fragmentManager.findFragmentByTag(currentFragmentTag)?.let {
                transaction.hide(it)
            }
            // The !! cannot fail here because result was true only when fragment was non-null.
            transaction
                .show(fragment!!)
                .commit()
            currentFragmentTag = tag
        }
        return result
    }

    fun isFragmentExist(tag: String): Boolean {
        val fragment = fragmentManager.findFragmentByTag(tag)
        val result: Boolean = fragment != null
        if (result) {
            Timber.d("Fragment exists : $tag")
        }
        return result
    }

    /**
     * With isAddToBackStack set, the transaction is recorded under the tag, so popping the back
     * stack reverses both the add and the hide.
     */
    fun addFragment(fragment: Fragment, tag: String, isAddToBackStack: Boolean = false) {
        Timber.d("Fragment added : $tag")
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(currentFragmentTag)?.let {
            transaction.hide(it)
        }
        transaction
           .add(containerViewId, fragment, tag)
        if (isAddToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
        currentFragmentTag = tag
    }

    /**
     * Same steps as addFragment, except that the back stack entry is added unless the caller opts
     * out.
     */
    fun addFragmentOnHome(fragment: Fragment, tag: String, isAddToBackStack: Boolean = true) {
        Timber.d("Fragment added : $tag")
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(currentFragmentTag)?.let {
            transaction.hide(it)
        }
        transaction
            .add(containerViewId, fragment, tag)
        if (isAddToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
        currentFragmentTag = tag
    }

    /**
     * The fragment is removed but nothing is shown; the given tag only becomes the one the next
     * switch will hide.
     */
    fun removeFragment(
        fragment: Fragment, tag: String
    ) {
        val transaction = fragmentManager.beginTransaction()
        transaction.remove(fragment).commit()
        currentFragmentTag = tag
    }

    fun popFragment(myFrag: Fragment, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        transaction.remove(myFrag)
        transaction.commitAllowingStateLoss()
        // commitAllowingStateLoss lets the removal go through even after state is saved. The back
        // stack is popped only while it holds more than one entry, so the last entry stays.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        }
        currentFragmentTag = tag
    }

    fun showExistingFrag(tag: String) {
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            val transaction = fragmentManager.beginTransaction()
            fragmentManager.findFragmentByTag(currentFragmentTag)?.let {
                transaction.hide(it)
            }
            transaction
                .show(fragment)
                .commit()
            currentFragmentTag = tag
        }
    }
}
