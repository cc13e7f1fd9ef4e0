/*
 * Dashboard screen. It builds one DashboardItem per entry of PAGES, shows them in a three-column
 * grid and navigates to the web page screen with the tapped item. Each address is the session's
 * base_url followed by the page key, except the payment tile, which uses payment_gateway_url. The
 * notifications page opens once at launch when the activity intent carries
 * OPEN_FROM_NOTIFICATIONS. It also opens while the screen is started, when a local "noti_data"
 * broadcast carries NOTIFICATION_ACTION set to true.
 */
package com.obrilin.recyling.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.obrilin.recyling.R
import com.obrilin.recyling.data.api.ApiConstants.URLS
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.databinding.FragmentHomeBinding
import com.obrilin.recyling.ui.base.BaseFragment
import com.obrilin.recyling.ui.home.adapters.DashBoardAdapter
import com.obrilin.recyling.ui.home.models.DashboardItem
import com.obrilin.recyling.ui.interfaces.ItemClickListener
import com.obrilin.recyling.utils.AppConstants

/**
 * The dashboard: one tile per page of the service. A tap opens the page in the web page screen;
 * a notification opens the notifications page.
 */
class HomeFragment : BaseFragment(), ItemClickListener {

    private lateinit var binding: FragmentHomeBinding
    /**
     * Filled in PAGES order, so an adapter position is also an index into PAGES, which
     * openNotificationsPage relies on.
     */
    private val items = ArrayList<DashboardItem>()
    /**
     * Set in onCreate and cleared when used in onViewCreated, so the launch intent opens the page
     * only once.
     */
    private var openNotifications = false

    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra, or with it set to false, is ignored.
            if (intent.getBooleanExtra(AppConstants.NOTIFICATION_ACTION, false)) openNotificationsPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment is being restored, so the launch intent is not
        // acted on again.
        openNotifications = savedInstanceState == null &&
                requireActivity().intent.getBooleanExtra(HomeActivity.OPEN_FROM_NOTIFICATIONS, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        // Cleared before refilling, so a recreated view after returning from a page does not
        // duplicate the tiles.
        items.clear()
        val loginDetail = UserManager.loginDetail
        for ((page, name, color) in PAGES) {
            // With no login detail, the payment address is null and every other address is the
            // text "null" followed by the page key, because + on a nullable String yields "null".
            val url = if (page == URLS.PAGES_PAYMENT) loginDetail?.payment_gateway_url else loginDetail?.base_url + page
            items.add(DashboardItem(getString(name), url, R.drawable.ic_dashboard, ContextCompat.getColor(requireContext(), color)))
        }
        // Three columns, so the nine pages fill three rows.
        binding.rvDashboard.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvDashboard.adapter = DashBoardAdapter(requireContext(), items, this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is cleared before navigating, so a later view of this same fragment does not
        // open the page again.
        if (openNotifications) {
            openNotifications = false
            openNotificationsPage()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so broadcasts sent while the screen is
        // stopped are not seen.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(notificationReceiver, IntentFilter("noti_data"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(notificationReceiver)
        super.onStop()
    }

    override fun onItemClick(position: Int) {
        // The generated direction carries the whole DashboardItem, address included, to the web
        // page screen.
        findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToWebFragment(items[position]))
    }

    /**
     * Looks up the notifications entry in PAGES, which is index 8 as the list stands. The same
     * index in items is that tile, because both lists share one order.
     */
    private fun openNotificationsPage() = onItemClick(PAGES.indexOfFirst { it.first == URLS.PAGES_NOTIFY })

    companion object {
        /**
         * Each page key with its name and colour, in the order of the dashboard.
         */
        val PAGES = listOf(
            Triple(URLS.PAGES_HOME, R.string.page_home, R.color.page_home),
            Triple(URLS.PAGES_CALENDAR, R.string.page_calendar, R.color.page_calendar),
            Triple(URLS.PAGES_LIFT_HISTORY, R.string.page_lift_history, R.color.page_lift_history),
            Triple(URLS.PAGES_ALERTS_REMINDER, R.string.page_alerts_reminders, R.color.page_alerts_reminders),
            Triple(URLS.PAGES_PAYMENT, R.string.page_payment, R.color.page_payment),
            Triple(URLS.PAGES_MYACCOUNT, R.string.page_my_account, R.color.page_my_account),
            Triple(URLS.PAGES_TRANSACTIONS, R.string.page_transactions, R.color.page_transactions),
            Triple(URLS.PAGES_SUPPORT, R.string.page_support, R.color.page_support),
            Triple(URLS.PAGES_NOTIFY, R.string.page_notifications, R.color.page_notifications)
        )
    }
}
