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
 * Injects the tabs, pages, sheets, dialogs and dialog controllers built inside an activity: each
 * looks the activity's component up from its context and passes itself to the inject method
 * named after its type, which sets its injected fields. Each call takes exactly one object.
 */
public interface ActivityViewsInjector extends FeatureMaintenanceLayoutInjector {
    void injectFeatureMaintenanceLayout(FeatureMaintenanceLayout view);

    void injectFingerprintDialogController(FingerprintDialogController view);

    void injectAAMILuckyClubTab(AAMILuckyClubTab view);

    void injectTransferBottomSheet(TransferBottomSheet view);

    void injectFingerprintPromptController(FingerprintPromptController view);

    void injectSpendingCategoriesTab(SpendingCategoriesTab view);

    void injectSpendingVendorsTab(SpendingVendorsTab view);

    void injectMivozoBenefitsTab(MivozoBenefitsTab view);

    void injectTargetCarouselPage(TargetCarouselPage view);

    void injectNicknameDialog(NicknameDialog view);
}
