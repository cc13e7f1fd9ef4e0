/*
 * Drives FragmentSwitcher on a plain activity's fragment manager, with the content view as the
 * container. executePendingTransactions runs after each step so that hidden and added states can
 * be read at once. A second test covers CommonPagerAdapter with and without a title list.
 */
package com.obrilin.recyling.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obrilin.recyling.ui.custom.CommonPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentSwitcherTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val manager = activity.supportFragmentManager

    @Test
    fun fragmentsAreAddedShownHiddenPoppedAndRemovedByTag() {
        val switcher = FragmentSwitcher(manager, android.R.id.content)
        val first = Fragment()
        val second = Fragment()
        switcher.addFragment(first, "first")
        manager.executePendingTransactions()
        // Adding on home hides the first fragment and puts exactly one entry on the back stack.
        switcher.addFragmentOnHome(second, "second")
        manager.executePendingTransactions()
        assertTrue(first.isHidden)
        assertFalse(second.isHidden)
        assertEquals(1, manager.backStackEntryCount)

        // fragmentExist finds the tag and queues a transaction that shows that fragment and hides
        // the other one.
        assertTrue(switcher.fragmentExist("first"))
        manager.executePendingTransactions()
        assertFalse(first.isHidden)
        assertTrue(second.isHidden)
        // isFragmentExist answers false for a tag that was never added.
        assertFalse(switcher.isFragmentExist("third"))

        // Both are queued and then run by the single executePendingTransactions below.
        switcher.popFragment(second, "first")
        switcher.removeFragment(first, "first")
        manager.executePendingTransactions()
        assertFalse(second.isAdded)
        assertFalse(first.isAdded)
    }

    @Test
    fun thePagerAdapterPagesOverItsFragmentsWithTheirTitles() {
        val pages = arrayListOf(Fragment(), Fragment())
        val titled = CommonPagerAdapter(manager, pages, arrayListOf("One", "Two"))
        assertEquals(2, titled.count)
        assertSame(pages[1], titled.getItem(1))
        assertEquals("Two", titled.getPageTitle(1))
        // Without a title list, each page's title is empty.
        assertEquals("", CommonPagerAdapter(manager, pages).getPageTitle(1))
    }
}
