package views;

import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.NicknameDialog;
import au.com.mivozo.marketplace.base.presentation.home.view.TargetCarouselPage;
import au.com.mivozo.marketplace.base.presentation.rewards.view.AAMILuckyClubTab;
import au.com.mivozo.marketplace.base.presentation.rewards.view.MivozoBenefitsTab;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingCategoriesTab;
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingVendorsTab;
import au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view.FeatureMaintenanceLayout;

import app.binding3.TransferBottomSheet;

import app.di5.FingerprintDialogController;
import app.di5.FingerprintPromptController;

/**
 * Method names do not follow their parameter types. For example, showTransactions takes a
 * NicknameDialog and showNotice a TransferBottomSheet.
 * Choose the method by the view type being shown. Each call takes exactly one view.
 */
public interface HomeTabsView extends FeatureMaintenanceView {
    void showFeatureMaintenance(FeatureMaintenanceLayout view);

    void injectFingerprintDialogController(FingerprintDialogController view);

    void showLuckyClub(AAMILuckyClubTab view);

    void showNotice(TransferBottomSheet view);

    void injectFingerprintPromptController(FingerprintPromptController view);

    void showSpendingCategories(SpendingCategoriesTab view);

    void showSpendingVendors(SpendingVendorsTab view);

    void showMivozoBenefits(MivozoBenefitsTab view);

    void showTargetCarousel(TargetCarouselPage view);

    void showTransactions(NicknameDialog view);
}
