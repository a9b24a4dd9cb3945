/*
 * Supplies the onboarding pages to a RecyclerView. Each page inflates an OnboardingBinding and
 * fills its icon and title from the OnboardingItem at the same position in the list given at
 * construction.
 */
package onboarding2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OnboardingBinding
import viewholder.BindingViewHolder
import app.onboarding.state.OnboardingItem

/**
 * Allows for the loading of the initial onboarding screens.
 */
class OnboardingAdapter(private var context: Context, private var onboardingItems: List<OnboardingItem>)
                                                                                    : RecyclerView.Adapter<BindingViewHolder<OnboardingBinding>>() {
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): BindingViewHolder<OnboardingBinding> {
        val binding = OnboardingBinding.inflate(LayoutInflater.from(context), container, false)
        // Copying the container's layout params onto the page root makes each page take the
        // parent's size rather than the inflated layout's own.
        binding.root.layoutParams = container.layoutParams
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<OnboardingBinding>, position: Int) {
        val binding = holder.binding
        val item = onboardingItems[position]

        binding.icon.setImageDrawable(context.resources.getDrawable(item.imageRes, context.theme))
        binding.title.text = item.titleRes
    }

    override fun getItemCount(): Int {
        return onboardingItems.size
    }
}
