/*
 * Robolectric tests that write wallet and parcel models into an Android Parcel and read them back
 * through their creators. fields turns a model, recursively, into text built from every non-static
 * field, so any field dropped or swapped on the way shows up as a text mismatch. readEmpty feeds a
 * creator a SafeParcel header with no fields to check the defaults it fills in. Further tests pass
 * PaymentData through an Intent extra and check which options and API key a WalletClient is built
 * with.
 */
package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import app.wallet.parcel.ItemWithDetails;
import app.wallet.parcel.LabelEntry;
import app.wallet.parcel.NamePair;
import app.wallet.parcel.OrderRecord;
import app.wallet.parcel.ProductDetails;
import app.wallet.parcel.StringPair;
import app.wallet.parcel.StringPairList;
import app.wallet.parcel.TimeRange;
import useraddress.parcel.UserAddressCreator;

@RunWith(RobolectricTestRunner.class)
public class WalletParcelTest {

    /** Every field of the model and of the models in it, by reflection, as text. */
    private static String fields(Object model) {
        // Leaves are printed as they are; null prints as "null", so a null field only matches a
        // null copy.
        if (model == null || model instanceof String || model instanceof Number || model instanceof Boolean) {
            return String.valueOf(model);
        }
        // The class name prefix makes two models of different types differ even when their fields
        // print the same.
        StringBuilder text = new StringBuilder(model.getClass().getSimpleName()).append('{');
        if (model instanceof Bundle) {
            // Keys are sorted first so the text does not depend on the bundle's key order.
            for (String key : new TreeSet<>(((Bundle) model).keySet())) {
                text.append(key).append('=').append(fields(((Bundle) model).get(key))).append(',');
            }
        } else if (model instanceof Iterable) {
            for (Object item : (Iterable<?>) model) {
                text.append(fields(item)).append(',');
            }
        } else if (model.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(model); i++) {
                text.append(fields(Array.get(model, i))).append(',');
            }
        } else {
            // getDeclaredFields gives only the fields declared on the model's own class, so
            // inherited fields are not part of the comparison.
            for (Field field : model.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        text.append(field.getName()).append('=').append(fields(field.get(model))).append(',');
                    } catch (IllegalAccessException e) {
                        // Turns the checked exception into a test failure.
                        throw new AssertionError(e);
                    }
                }
            }
        }
        return text.append('}').toString();
    }

    private static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        // Writing left the position at the end, so it is rewound before reading; the parcel is
        // recycled afterwards and must not be used again.
        parcel.setDataPosition(0);
        T model = creator.createFromParcel(parcel);
        parcel.recycle();
        return model;
    }

    /** Reads back with the creator what the model wrote: every field must come back. */
    private static void roundTrip(Parcelable model, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Compares the text of the original with that of the copy, which checks every field at
        // once instead of one getter at a time.
        assertEquals(fields(model), fields(read(parcel, creator)));
    }

    /** An object with no field written, for the creators' defaults. */
    private static <T> T readEmpty(Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        // An object header opened and closed with nothing in between: a valid parcel with zero
        // fields, so the creator can only fall back to its defaults.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
        return read(parcel, creator);
    }

    private static <T> ArrayList<T> list(T... items) {
        // Copies into a mutable ArrayList, as the model constructors take ArrayLists.
        return new ArrayList<>(Arrays.asList(items));
    }

    private static Bundle bundle(String gateway) {
        Bundle bundle = new Bundle();
        bundle.putString("gateway", gateway);
        return bundle;
    }

    private static UserAddress address(String name) {
        // Nearly every field gets its own value, so a field read into the wrong slot changes the
        // text.
        return new UserAddress(name, "Via Roma 1", "a2", "a3", "a4", "a5", "VR", "Verona", "IT", "37100", "S", "+39 045", true, "Park", "ada@example.com");
    }

    private static TimeRange range() {
        return new TimeRange(1000L, 2000L);
    }

    private static CommonWalletObject walletObject() {
        // Nested records, lists of pairs and time ranges make the round trip cover nested
        // parcelables as well as plain fields.
        OrderRecord message = new OrderRecord("Header", "Body", range(), new LabelEntry("u1", "d1"), new LabelEntry("u2", "d2"));
        StringPairList row = new StringPairList("#000", "#fff", list(new StringPair("Label", "Value")));
        return new CommonWalletObject("id", "class", "name", "issuer", "alt", "QR", "value", "label", 1, list(message), range(), list(new LatLng(45.45, 10.71)),
                "#111", "#222", list(row), true, list(new LabelEntry("img", "d")), list(new NamePair("head", "body")), list(new LabelEntry("link", "d")));
    }

    @Test
    public void walletModelsKeepEveryFieldThroughTheirCreators() {
        AccountInfo account = new AccountInfo("Ada", "Rossi", "Via Roma 1", "int. 2", "Verona", "VR", "37100", "IT", "+39 045", true, "tok");
        StatusMessage[] messages = {new StatusMessage(3, "Visa", "1234")};
        // One filled and one empty AccountInfo are passed together, so both states go through the
        // creator.
        roundTrip(new FullWallet("g1", "m1", new ItemEntry("4111", 12, 2030, "123"), "ada@example.com", account, new AccountInfo(), new String[]{"Visa 1234"},
                address("Ada"), address("Bob"), messages, new CardTypeHint(1, "tok-1")), new FullWalletCreator());
        // The order record's two label entries and the pair list's colours are null here, so null
        // nested values are round-tripped too.
        LoyaltyObject loyalty = new LoyaltyObject("id", "acc", "issuer", "program", "name", "alt", "QR", "value", "label", "class", 1,
                list(new OrderRecord("H", "B", range(), null, null)), range(), list(new LatLng(1, 2)), "#111", "#222", list(new StringPairList(null, null, list(new StringPair("a", "b")))),
                true, list(new LabelEntry("img", "d")), list(new NamePair("h", "b")), list(new LabelEntry("link", "d")),
                new ItemWithDetails("Points", new ProductDetails(1, "pts", 2.5, "EUR", 3L, 4), range()));
        roundTrip(new MaskedWallet("g1", "m1", new String[]{"Visa 1234"}, "ada@example.com", account, new AccountInfo(), new LoyaltyObject[]{loyalty},
                new WalletObjectWrapper[]{new WalletObjectWrapper(1, "offer", "CODE", walletObject())}, address("Ada"), address("Bob"), messages), new MaskedWalletCreator());
        roundTrip(new TransactionDetails(true, true, new PaymentToken(), true, new ItemList(list("IT", "DE")), list(1, 2), new ExtrasHolder(1, bundle("a")),
                new ErrorResponse(3, "9.90", "EUR"), false, "{}", new byte[]{1, 2}, bundle("b")), TransactionDetails.CREATOR);
        roundTrip(new CardRecognitionResult(list(1, 2), "a", "b", list(3), true, "{}"), CardRecognitionResult.CREATOR);
        // A PendingIntent is compared by equals, not through fields, after passing through its
        // holder.
        PendingIntent pendingIntent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("pay"), PendingIntent.FLAG_IMMUTABLE);
        Parcel parcel = Parcel.obtain();
        new PendingIntentHolder(pendingIntent).writeToParcel(parcel, 0);
        assertEquals(pendingIntent, read(parcel, PendingIntentHolder.CREATOR).pendingIntent);

        // With nothing written, TransactionDetails reads back with enabled true and LoyaltyObject
        // with an empty, not null, locations list.
        assertTrue(readEmpty(TransactionDetails.CREATOR).enabled);
        assertTrue(readEmpty(LoyaltyObject.CREATOR).locations.isEmpty());
    }

    @Test
    public void parcelModelsKeepEveryFieldThroughTheirCreators() {
        roundTrip(walletObject(), CommonWalletObject.CREATOR);
        roundTrip(new ItemWithDetails("Points", new ProductDetails(1, "pts", 2.5, "EUR", 3L, 4), range()), ItemWithDetails.CREATOR);

        // The ProductDetails code defaults to -1, and pairs to an empty list.
        assertEquals(-1, readEmpty(ProductDetails.CREATOR).code);
        assertTrue(readEmpty(StringPairList.CREATOR).pairs.isEmpty());
    }

    @Test
    public void userAddressKeepsEveryFieldThroughItsCreator() {
        roundTrip(address("Ada"), new UserAddressCreator());
    }

    @Test
    public void paymentDataGoesIntoAndOutOfAnIntent() {
        PaymentData data = new PaymentData("gtx-1", new CardInfo(), address("Ada"), new CardTypeHint(1, "tok-1"), "Park", bundle("a"), "ship-1", bundle("b"));
        Intent intent = new Intent();
        data.addToIntent(intent);

        // addToIntent stores the model as a serialized extra under this key, and
        // SafeParcelableSerializer reads it back with the same creator.
        PaymentData copy = SafeParcelableSerializer.deserializeFromIntentExtra(intent, "com.google.android.gms.wallet.PaymentData", PaymentData.CREATOR);
        assertEquals(fields(data), fields(copy));
    }

    @Test
    public void walletClientIsBuiltForTheGivenOptions() {
        WalletApi.WalletOptions.OptionsBuilder builder = new WalletApi.WalletOptions.OptionsBuilder();
        builder.environment = 1;
        WalletApi.WalletOptions options = new WalletApi.WalletOptions(builder);
        WalletClient client = new WalletClient(RuntimeEnvironment.getApplication(), options);
        // The client keeps the very options instance it was given.
        assertSame(options, client.getApiOptions());
        assertEquals(new WalletClient(RuntimeEnvironment.getApplication(), new WalletApi.WalletOptions(builder)).getApiKey(), client.getApiKey());
        // Options built from the same builder give the same API key and default options a
        // different one, so the key follows option values, not the instance.
        assertNotEquals(new WalletClient(RuntimeEnvironment.getApplication(), new WalletApi.WalletOptions()).getApiKey(), client.getApiKey());
        // An Activity context keeps the same options as the application context.
        assertSame(options, new WalletClient(Robolectric.buildActivity(Activity.class).setup().get(), options).getApiOptions());
    }
}
