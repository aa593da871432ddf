/*
 * Holds the observable state that the details layout binds to, along with the actions it triggers.
 * Setting business fires a callback that derives the flags, the first phone number and the
 * thumbnail URL, and that rewrites the body and the image list in place. updateBusiness copies
 * fetched fields into the shown instance and sets it again so the callback reruns. The favourites
 * stream started in onViewCreated keeps isFavorite in step with the repository, and openWebsite,
 * callPhone and openVideo launch outside activities, with analytics events for the website and
 * phone actions.
 */
package com.dravevan.screens.businessDetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.R;
import com.dravevan.commons.base.LifecycleDisposables;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.Business;
import com.dravevan.business.BusinessRepository;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * ViewModel for business details
 */
public final class BusinessDetailsViewModel extends LifecycleDisposables {

    /**
     * The fragment sets this first, and updateBusiness later changes that same instance.
     */
    public final ObservableField<Business> business = new ObservableField<>();
    public final ObservableField<String> address = new ObservableField<>();
    public final ObservableField<String> phoneNumber = new ObservableField<>();
    public final ObservableBoolean hasContactInfo = new ObservableBoolean();
    public final ObservableBoolean isFavorite = new ObservableBoolean();
    public final ObservableBoolean hasAddress = new ObservableBoolean();
    public final ObservableBoolean hasPhone = new ObservableBoolean();
    public final ObservableBoolean hasEmail = new ObservableBoolean();

    private final RxPermissions permissionManager;
    private final AppCompatActivity activity;
    private final BusinessRepository businessRepository;
    private final FirebaseAnalytics analytics;

    public BusinessDetailsViewModel(
            final RxPermissions permissionManager,
            final AppCompatActivity activity,
            final BusinessRepository businessRepository,
            final FirebaseAnalytics analytics
    ) {
        this.permissionManager = permissionManager;
        this.activity = activity;
        this.businessRepository = businessRepository;
        this.analytics = analytics;

        // Runs on every set of business, including the null set in updateBusiness, which the null
        // check skips.
        business.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable sender, final int propertyId) {
                final Business business = BusinessDetailsViewModel.this.business.get();

                if (business != null) {
                    // hasAddress is true when the video URL is non-empty, hasPhone when the logo
                    // is non-empty and not "0", and hasEmail when the hours info is non-empty.
                    hasAddress.set(business.getVideoUrl() != null && !business.getVideoUrl().isEmpty());
                    hasPhone.set(business.getLogo() != null && !business.getLogo().isEmpty() && !business.getLogo().equals("0"));
                    hasEmail.set(business.getHoursInfo() != null && !business.getHoursInfo().isEmpty());

                    // address gets a thumbnail URL built by AppUtils from the video URL; when
                    // there is no video URL, address keeps its previous value.
                    if (business.getVideoUrl() != null) {
                        address.set(AppUtils.youtubeThumbnailUrl(business.getVideoUrl()));
                    }

                    if (business.getBody() != null) {
                        // Double carriage returns become blank lines on the business object
                        // itself, for example "a\r\rb" becomes "a\n\nb".
                        business.setBody(business.getBody().replace("\r\r", "\n\n"));
                    }

                    final String phone;
                    if (business.getPhone() != null) {
                        // Only the first of several comma-separated numbers is kept, for example
                        // "555-1234,555-9999" gives "555-1234"; the result is not trimmed.
                        if (business.getPhone().contains(",")) {
                            final String[] phoneNumbers = business.getPhone().split(",");
                            phone = phoneNumbers[0];
                        } else {
                            phone = business.getPhone();
                        }

                        BusinessDetailsViewModel.this.phoneNumber.set(phone);
                    } else {
                        BusinessDetailsViewModel.this.phoneNumber.set(null);
                    }

                    // hasContactInfo holds when the logo is present and not "0", or when the hours
                    // info or the hours are non-empty. An empty logo counts here but not for
                    // hasPhone: a logo of "" with no hours gives hasContactInfo true and hasPhone
                    // false.
                    final boolean hasFullhours = (business.getHours() != null && !business.getHours().isEmpty());
                    final boolean hasMainHours = (business.getHoursInfo() != null && !business.getHoursInfo().isEmpty()) || hasFullhours;
                    final boolean hasContact = ((business.getLogo() != null && !business.getLogo().equals("0")) || hasMainHours);

                    hasContactInfo.set(hasContact);

                    // Skipped when there is no cover image or no image list. Example: cover c.jpg
                    // and images a.jpg,b.jpg give c.jpg,a.jpg,b.jpg.
                    if (business.getCoverImage() != null && !business.getCoverImage().isEmpty() && business.getImages() != null
                            && !business.getImages().startsWith(business.getCoverImage() + ",")) {
                        // The cover image becomes the first entry of the comma-separated image
                        // list, once, so repeat callbacks on the same instance change nothing.
                        business.setImages(business.getCoverImage() + "," + business.getImages());
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated() {
        // Each favourites list first resets isFavorite to false and then sets it to true if any
        // entry has the shown business's id. For example, ids [3, 7] with business 7 end true, and
        // an empty list stays false. Lists that arrive before a business is set are dropped. The
        // subscription is kept in the inherited viewDisposables.
        super.onViewCreated();

        final BusinessDetailsViewModel viewModel = this;
        final Disposable disposable = businessRepository.observeFavorites()
                .filter(viewModel::isBusinessLoaded)
                .doOnNext(viewModel::resetFavorite)
                .flatMapIterable(BusinessDetailsViewModel::asIterable)
                .filter(viewModel::isSameBusiness)
                .doOnNext(viewModel::markFavorite)
                .subscribe();

        viewDisposables.add(disposable);
    }

    @SuppressLint("CheckResult")
    public void openWebsite() {
        // Returns early when there is no business or URL. The URL is parsed and wrapped in an
        // ACTION_VIEW intent on the io scheduler, and the Website event is logged there. The
        // activity starts on the main thread, and any error in the chain is only logged.
        if (business.get() == null || business.get().getWebsiteUrl() == null) {
            // no website available
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("category", "Website");
        bundle.putString("action", "Click");
        bundle.putString("label", business.get().getTitle());

        final BusinessDetailsViewModel viewModel = this;
        io.reactivex.Observable.just(business.get().getWebsiteUrl())
                .subscribeOn(Schedulers.io())
                .map(Uri::parse)
                .map(BusinessDetailsViewModel::buildViewIntent)
                .doOnNext(intent -> viewModel.trackWebsiteClick(bundle, intent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::startActivity, BusinessDetailsViewModel::logWebsiteError);
    }

    public void callPhone() {
        // When no phone number was derived, no permission is requested.
        if (phoneNumber.get() == null) {
            // no phone available
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("category", "Phone_Number");
        bundle.putString("action", "Click");
        bundle.putString("label", business.get().getTitle());

        final BusinessDetailsViewModel viewModel = this;
        // ensureEach turns the emitted item into a CALL_PHONE permission result. A refusal shows a
        // toast and is filtered out. A grant dials phoneNumber, the first number, rather than the
        // raw string passed to just.
        io.reactivex.Observable.just(business.get().getPhone())
                .compose(permissionManager.ensureEach(Manifest.permission.CALL_PHONE))
                .subscribeOn(Schedulers.trampoline())
                .doOnNext(viewModel::handleCallPermission)
                .filter(BusinessDetailsViewModel::isCallGranted)
                .map(viewModel::getPhoneNumber)
                .map(BusinessDetailsViewModel::toTelUri)
                .map(BusinessDetailsViewModel::buildCallIntent)
                .doOnNext(intent -> viewModel.trackCallClick(bundle, intent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::startActivity, BusinessDetailsViewModel::logCallError);
    }

    public void openVideo() {
        if (business.get() == null) {
            return;
        }
        // Blank URLs, including ones made only of spaces, are ignored.
        if (business.get().getVideoUrl() == null || business.get().getVideoUrl().trim().isEmpty()) {
            return;
        }
        AppUtils.openYoutubeVideo(activity, business.get().getVideoUrl());
    }

    public void updateBusiness(final Business newBusiness) {
        // Copies thirteen fields from the fetched business onto the shown instance. Fields not
        // copied, such as id, title, coordinates, cover image and images, keep their earlier
        // values. Requires business to be set already; otherwise biz is null and the first setter
        // throws.
        final Business biz = business.get();
        biz.setLogo(newBusiness.getLogo());
        biz.setEmail(newBusiness.getEmail());
        biz.setBody(newBusiness.getBody());
        biz.setWebsiteUrl(newBusiness.getWebsiteUrl());
        biz.setFacebookUrl(newBusiness.getFacebookUrl());
        biz.setVideoUrl(newBusiness.getVideoUrl());
        biz.setHours(newBusiness.getHours());
        biz.setHoursInfo(newBusiness.getHoursInfo());
        biz.setPricingDescription(newBusiness.getPricingDescription());
        biz.setPricing(newBusiness.getPricing());
        biz.setFree(newBusiness.getFree());
        biz.setPhone(newBusiness.getPhone());
        biz.setTeaser(newBusiness.getTeaser());

        // reset first so that observers are notified even though the instance is the same
        business.set((Business) null);
        business.set(biz);
    }

    public void toggleFavorite() {
        // Flips isFavorite at once instead of waiting for the favourites stream, and only adding
        // logs a Favorite analytics event.
        if (isFavorite.get()) {
            businessRepository.removeFavorite(business.get());
            isFavorite.set(false);
        } else {
            businessRepository.addFavorite(business.get());
            isFavorite.set(true);

            final Bundle bundle = new Bundle();
            bundle.putString("category", "Favorite");
            bundle.putString("action", "Click");
            bundle.putString("label", business.get().getTitle());
            analytics.logEvent("Favorite", bundle);
        }
    }

    private boolean isBusinessLoaded(final List<Business> businesses) throws Exception {
        return business.get() != null;
    }

    /**
     * Clears the flag before each list is scanned, so a business removed from the favourites ends
     * up false.
     */
    private void resetFavorite(final List<Business> businesses) throws Exception {
        isFavorite.set(false);
    }

    private boolean isSameBusiness(final Business business) throws Exception {
        return business.getId() == this.business.get().getId();
    }

    private void markFavorite(final Business business) throws Exception {
        isFavorite.set(true);
    }

    private static Intent buildViewIntent(final Uri url) throws Exception {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(url);
        return intent;
    }

    private void trackWebsiteClick(final Bundle bundle, final Intent intent) throws Exception {
        analytics.logEvent("Website", bundle);
    }

    private static void logWebsiteError(final Throwable throwable) throws Exception {
        AppUtils.logError("BusinessDetailsVM", "Error in opening website: ", throwable);
    }

    private void handleCallPermission(final Permission result) throws Exception {
        if (!result.granted) {
            final String permission = activity.getString(R.string.permission_call);

            if (result.shouldShowRequestPermissionRationale) {
                final String message = activity.getString(R.string.permission_grant_error, permission);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                final String message = activity.getString(R.string.permission_grant_error_never_ask, permission);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static boolean isCallGranted(final Permission result) throws Exception {
        return result.granted;
    }

    private String getPhoneNumber(final Permission result) throws Exception {
        // The permission result is not used; the stored first phone number is returned.
        return phoneNumber.get();
    }

    private static Uri toTelUri(final String phoneNumber) throws Exception {
        // For example, 555-1234 becomes tel:555-1234.
        return Uri.parse("tel:" + phoneNumber);
    }

    private static Intent buildCallIntent(final Uri number) throws Exception {
        // ACTION_CALL places the call directly, which is why callPhone needs CALL_PHONE first.
        final Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(number);
        return intent;
    }

    private void trackCallClick(final Bundle bundle, final Intent intent) throws Exception {
        analytics.logEvent("Phone_Number", bundle);
    }

    private static void logCallError(final Throwable throwable) throws Exception {
        AppUtils.logError("BusinessDetailsVM", "Error in making call: ", throwable);
    }

    private static Iterable<Business> asIterable(final List<Business> list) throws Exception {
        // Lets flatMapIterable emit the list's entries one at a time.
        return list;
    }

}
