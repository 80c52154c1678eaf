/*
 * Base activity that shows one fragment at a time in the flContent container, below a toolbar
 * driven by a data-bound view model. onCreate must run first, because it creates the binding and
 * viewModel that initToolbar relies on. Subclasses then call initToolbar and setFragment.
 * Transition animations are turned off both when the activity opens and when it finishes.
 */
package com.talnoria.mobile_player.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.databinding.ActivityBaseFragmentWrapperBinding
import com.talnoria.mobile_player.viewmodel.BaseFragmentWrapperViewModel

open class BaseFragmentWrapperActivity : AppCompatActivity() {

    protected lateinit var binding: ActivityBaseFragmentWrapperBinding
    protected lateinit var viewModel: BaseFragmentWrapperViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity transition animation (to clear that, set 0, 0)
        overridePendingTransition(0, 0)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_fragment_wrapper)
        // Lets the layout observe the view model's LiveData, such as liveTitle, and update as the
        // values change.
        binding.lifecycleOwner = this

        viewModel = ViewModelProvider(this).get(BaseFragmentWrapperViewModel::class.java)
        binding.viewModel = viewModel
    }

    /* Override function */
    // activity transition animation (to clear that, set 0, 0)
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Clears the navigation icon by setting it to null, then installs the included toolbar as the
     * action bar.
     */
    open fun initToolbar(title: String) {
        viewModel.liveTitle.value = title
        viewModel.liveNavigationIconID.value = null

        this.title = title
        setSupportActionBar(binding.includeToolbar.toolbar)
    }

    open fun initToolbar(title: String, naviIconID: Int) {
        viewModel.liveTitle.value = title
        viewModel.liveNavigationIconID.value = naviIconID

        this.title = title
        setSupportActionBar(binding.includeToolbar.toolbar)
    }

    fun <T : Fragment> setFragment(fragment: T) {
        val entity = supportFragmentManager.beginTransaction()
        entity.replace(R.id.flContent, fragment)
        entity.commit()
    }

    /**
     * Sets the arguments before the replace, so the fragment has them when it is created. The
     * commit itself runs later, not at once.
     */
    fun <T : Fragment> setFragment(fragment: T, arguments: Bundle) {
        val entity = supportFragmentManager.beginTransaction()
        fragment.arguments = arguments
        entity.replace(R.id.flContent, fragment)
        entity.commit()
    }
}
