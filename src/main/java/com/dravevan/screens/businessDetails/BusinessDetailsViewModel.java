package com.dravevan.screens.businessDetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.j;
import androidx.databinding.l;
import androidx.databinding.m;

import c.b.d.h;
import c.b.k_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.R;
import com.dravevan.commons.base.LifecycleDisposables;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.Business;
import com.dravevan.business.BusinessRepository;

import java.util.List;

/**
 * ViewModel for business details
 */
public final class BusinessDetailsViewModel extends LifecycleDisposables {

    /**
     * The business is the single source of truth. Its change callback derives every other field
     * below.
     */
    public final m<Business> business = new m<>();
    public final m<String> address = new m<>();
    public final m<String> phoneNumber = new m<>();
    public final l hasContactInfo = new l();
    public final l isFavorite = new l();
    public final l hasAddress = new l();
    public final l hasPhone = new l();
    public final l hasEmail = new l();

    private final com.c.a.b_2 permissionManager;
    private final androidx.appcompat.app.e_2 activity;
    private final BusinessRepository businessRepository;
    private final FirebaseAnalytics analytics;

    public BusinessDetailsViewModel(
            final com.c.a.b_2 permissionManager,
            final androidx.appcompat.app.e_2 activity,
            final BusinessRepository businessRepository,
            final FirebaseAnalytics analytics
    ) {
        this.permissionManager = permissionManager;
        this.activity = activity;
        this.businessRepository = businessRepository;
        this.analytics = analytics;

        // Runs on every set, including the null set in updateBusiness, which the null check skips.
        business.a(new j.a_2() {
            @Override
            public void a(final j sender, final int propertyId) {
                final Business business = BusinessDetailsViewModel.this.business.b();

                if (business != null) {
                    hasAddress.a(business.getVideoUrl() != null && !business.getVideoUrl().isEmpty());
                    // A logo equal to "0" counts as absent.
                    hasPhone.a(business.getLogo() != null && !business.getLogo().isEmpty() && !business.getLogo().equals("0"));
                    hasEmail.a(business.getHoursInfo() != null && !business.getHoursInfo().isEmpty());

                    if (business.getVideoUrl() != null) {
                        address.a(AppUtils.youtubeThumbnailUrl(business.getVideoUrl()));
                    }

                    if (business.getBody() != null) {
                        // Edits the body in place. The replacement is idempotent, because the
                        // result contains no "\r\r", so repeat callbacks on the same instance
                        // change nothing.
                        business.setBody(business.getBody().replace("\r\r", "\n\n"));
                    }

                    final String phone;
                    if (business.getPhone() != null) {
                        // Only the first comma-separated number is kept. For example,
                        // "555-1000,555-2000" gives "555-1000". callPhone dials this value.
                        if (business.getPhone().contains(",")) {
                            final String[] phoneNumbers = business.getPhone().split(",");
                            phone = phoneNumbers[0];
                        } else {
                            phone = business.getPhone();
                        }

                        BusinessDetailsViewModel.this.phoneNumber.a(phone);
                    }

                    final boolean hasFullhours = (business.getHours() != null && !business.getHours().isEmpty());
                    final boolean hasMainHours = (business.getHoursInfo() != null && !business.getHoursInfo().isEmpty()) || hasFullhours;
                    // Contact info shows for a logo other than "0", or for any hours info or
                    // hours.
                    final boolean hasContact = ((business.getLogo() != null && !business.getLogo().equals("0")) || hasMainHours);

                    hasContactInfo.a(hasContact);

                    if (business.getCoverImage() != null && !business.getCoverImage().isEmpty() && business.getImages() != null) {
                        // The cover image becomes the first entry of the comma-separated image
                        // list.
                        business.setImages(business.getCoverImage() + "," + business.getImages());
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        final BusinessDetailsViewModel viewModel = this;
        // On each favorites emission, once a business is loaded, the flag is cleared first and
        // then set if any favorite has the same id. Clearing first makes a removal from favorites
        // show up.
        final c.b.b.b_2 disposable = businessRepository.observeFavorites()
                .a((h<List<Business>>) viewModel::isBusinessLoaded)
                .a((c.b.d.e_2<List<Business>>) viewModel::resetFavorite)
                .b(BusinessDetailsViewModel::asIterable)
                .a((h<Business>) viewModel::isSameBusiness)
                .a((c.b.d.e_2<Business>) viewModel::markFavorite)
                .f();

        viewDisposables.a(disposable);
    }

    @SuppressLint("CheckResult")
    public void openWebsite() {
        if (business.b() == null || business.b().getWebsiteUrl() == null) {
            // no website available
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("category", "Website");
        bundle.putString("action", "Click");
        bundle.putString("label", business.b().getTitle());

        final BusinessDetailsViewModel viewModel = this;
        // URL parsing and intent building happen off the main thread, and startActivity runs on
        // the main thread. Failures, such as no app for the URL, are only logged.
        k_2.b(business.b().getWebsiteUrl())
                .b(c.b.i.a_2.a())
                .b(Uri::parse)
                .b(BusinessDetailsViewModel::buildViewIntent)
                .a((c.b.d.e_2<Intent>) intent -> viewModel.trackWebsiteClick(bundle, intent))
                .a(c.b.a.b.a_2.a())
                .a((c.b.d.e_2<Intent>) activity::startActivity, (c.b.d.e_2<Throwable>) BusinessDetailsViewModel::logWebsiteError);
    }

    public void callPhone() {
        if (phoneNumber.b() == null) {
            // no phone available
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("category", "Phone_Number");
        bundle.putString("action", "Click");
        bundle.putString("label", business.b().getTitle());

        final BusinessDetailsViewModel viewModel = this;
        // The permission result gates the call. A denial is reported by toast and then filtered
        // out, so no intent is built. The dialled number comes from phoneNumber, not the seed
        // value.
        k_2.b(business.b().getPhone())
                .a(permissionManager.b(Manifest.permission.CALL_PHONE))
                .b(c.b.i.a_2.c())
                .a((c.b.d.e_2<com.c.a.a_2>) viewModel::handleCallPermission)
                .a((h<com.c.a.a_2>) BusinessDetailsViewModel::isCallGranted)
                .b(viewModel::getPhoneNumber)
                .b(BusinessDetailsViewModel::toTelUri)
                .b(BusinessDetailsViewModel::buildCallIntent)
                .a((c.b.d.e_2<Intent>) intent -> viewModel.trackCallClick(bundle, intent))
                .a(c.b.a.b.a_2.a())
                .a((c.b.d.e_2<Intent>) activity::startActivity, (c.b.d.e_2<Throwable>) BusinessDetailsViewModel::logCallError);
    }

    public void copyAddress() {
        if (business.b() == null) {
            return;
        }
        // A blank video URL does nothing.
        if (business.b().getVideoUrl() == null || business.b().getVideoUrl().trim().isEmpty()) {
            return;
        }
        AppUtils.openYoutubeVideo(activity, business.b().getVideoUrl());
    }

    /**
     * Copies only the listed fields onto the current instance. The id, title, coordinates, cover
     * image and images keep the values passed in. A business must already be set.
     */
    public void updateBusiness(final Business newBusiness) {
        final Business biz = business.b();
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
        business.a((Business) null);
        business.a(biz);
    }

    /**
     * Analytics are logged only when a favorite is added.
     */
    public void toggleFavorite() {
        if (isFavorite.b()) {
            businessRepository.removeFavorite(business.b());
            isFavorite.a(false);
        } else {
            businessRepository.addFavorite(business.b());
            isFavorite.a(true);

            final Bundle bundle = new Bundle();
            bundle.putString("category", "Favorite");
            bundle.putString("action", "Click");
            bundle.putString("label", business.b().getTitle());
            analytics.a("Favorite", bundle);
        }
    }

    private boolean isBusinessLoaded(final List<Business> businesses) throws Exception {
        return business.b() != null;
    }

    private void resetFavorite(final List<Business> businesses) throws Exception {
        isFavorite.a(false);
    }

    private boolean isSameBusiness(final Business business) throws Exception {
        return business.getId() == this.business.b().getId();
    }

    private void markFavorite(final Business business) throws Exception {
        isFavorite.a(true);
    }

    private static Intent buildViewIntent(final Uri url) throws Exception {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(url);
        return intent;
    }

    private void trackWebsiteClick(final Bundle bundle, final Intent intent) throws Exception {
        analytics.a("Website", bundle);
    }

    private static void logWebsiteError(final Throwable throwable) throws Exception {
        AppUtils.logError("BusinessDetailsVM", "Error in opening website: ", throwable);
    }

    private void handleCallPermission(final com.c.a.a_2 result) throws Exception {
        if (!result.b) {
            final String permission = activity.getString(R.string.permission_call);

            if (result.c) {
                final String message = activity.getString(R.string.permission_grant_error, permission);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, message, 0).show();
            } else {
                final String message = activity.getString(R.string.permission_grant_error_never_ask, permission);
                Toast.makeText(activity, message, 0).show();
            }
        }
    }

    private static boolean isCallGranted(final com.c.a.a_2 result) throws Exception {
        return result.b;
    }

    private String getPhoneNumber(final com.c.a.a_2 result) throws Exception {
        return phoneNumber.b();
    }

    private static Uri toTelUri(final String phoneNumber) throws Exception {
        return Uri.parse("tel:" + phoneNumber);
    }

    private static Intent buildCallIntent(final Uri number) throws Exception {
        final Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(number);
        return intent;
    }

    private void trackCallClick(final Bundle bundle, final Intent intent) throws Exception {
        analytics.a("Phone_Number", bundle);
    }

    private static void logCallError(final Throwable throwable) throws Exception {
        AppUtils.logError("BusinessDetailsVM", "Error in making call: ", throwable);
    }

    /**
     * Identity adapter that lets the list be flattened into single businesses.
     */
    private static Iterable<Business> asIterable(final List<Business> list) throws Exception {
        return list;
    }

}
