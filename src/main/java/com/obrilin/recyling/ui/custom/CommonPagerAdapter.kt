/*
 * Supplies a ViewPager with fragments from a caller-supplied list, and optionally with page titles
 * from a parallel list.
 */
package com.obrilin.recyling.ui.custom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommonPagerAdapter: FragmentStatePagerAdapter {

    private var fragmentsList: ArrayList<Fragment>
    /**
     * Stays empty when the two-argument constructor is used, so every page title is then the empty
     * string.
     */
    private var titleList: ArrayList<String> = java.util.ArrayList()

    constructor(fm: FragmentManager, fragmentsList: ArrayList<Fragment>, titleList: ArrayList<String>) : super(fm) {
        this.fragmentsList = fragmentsList
        this.titleList = titleList
    }

    constructor(fm: FragmentManager, fragmentsList: ArrayList<Fragment>) : super(fm){
        this.fragmentsList = fragmentsList

    }


    override fun getItem(position: Int): Fragment {
        return fragmentsList[position]
    }

    override fun getCount(): Int {
       return  fragmentsList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // When titles are present, titleList must hold an entry for every position below getCount,
        // or indexing throws.
        return if (titleList.size >0)
            titleList[position]
        else
            ""
    }
}
