/*
 * Shows the shopping cart, keeps it to items added today, totals it and drives checkout through to
 * the payment screen. onCreate binds the views and translated labels, and when it gets a
 * "loadAdyen" extra it goes straight to payment. onResume and refreshCart rebuild the list and its
 * total footer from the cart and products held in AppSession. startCheckout builds a
 * CommerceRequest with a fresh order reference, then either asks the backend for upsells or
 * creates a payment session; startAdyenPayment turns a session id, data and payment-method JSON
 * into a Drop-in payment. The shared flags isUpsell and checkoutStarted decide whether checkout
 * starts on its own and whether back navigation returns to the products screen.
 */
package com.jallazo.gardalandexpress.ui.commerce

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar

import app.cart.AvailabilityCallback
import app.cart.DropInResultHandler
import app.cart.RefreshClickListener
import app.cart.SubscriptionCallback
import app.cart.TaxToggleClickListener
import app.cart.TermsConditionsClickListener
import app.compat.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts
import network.ApiCallback
import network.ApiResponse
import network.ServiceFactory
import core.AppFlags
import core.AppSession
import com.adyen.checkout.core.Environment
import com.adyen.checkout.sessions.core.CheckoutSession
import app.booking.AppUtils
import app.booking.Translator

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.Configuration
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.sessions.core.SessionSetupConfiguration
import com.adyen.checkout.sessions.core.SessionSetupResponse
import com.auth0.android.jwt.JWT
import com.jallazo.gardalandexpress.R
import com.jallazo.gardalandexpress.adapters.CartAdapter
import com.jallazo.gardalandexpress.api.CommerceService
import com.jallazo.gardalandexpress.api.SubscriptionService
import com.jallazo.gardalandexpress.dto.commerce.CartItemDto
import com.jallazo.gardalandexpress.dto.commerce.CommerceRequest
import com.jallazo.gardalandexpress.dto.commerce.OrderSessionResponse
import com.jallazo.gardalandexpress.dto.commerce.PaymentMethodsDto
import com.jallazo.gardalandexpress.models.Cart
import com.jallazo.gardalandexpress.models.ProductModel
import com.jallazo.gardalandexpress.models.UserModel
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity

import java.security.SecureRandom
import java.text.DateFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone

import org.json.JSONObject

class CartActivity : BaseActivity() {

    /**
     * Views bound in onCreate; refreshCart and onResume read them, so both must run only after
     * setContentView.
     */
    lateinit var termsLayout: LinearLayout
    lateinit var contentLayout: LinearLayout
    /**
     * Set only by startAdyenPayment and then passed to DropIn.startPayment.
     */
    lateinit var dropInSession: CheckoutSession
    lateinit var dropInConfiguration: DropInConfiguration
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    lateinit var paymentText: TextView
    lateinit var paymentTwoText: TextView
    lateinit var checkoutButton: Button
    lateinit var cartList: ListView
    lateinit var termsLink: TextView
    lateinit var selectedCheckBox: CheckBox

    /**
     * The footer now attached to cartList, kept so refreshCart can remove it before adding a new
     * one; without that, each refresh would stack another total row.
     */
    @JvmField
    var cartFooter: View? = null
    /**
     * Filled from translations in onCreate.
     */
    @JvmField
    var cartChangedMessage: String? = ""
    /**
     * Set to true when refreshCart starts checkout by itself for an upsell visit.
     */
    @JvmField
    var autoCheckout: Boolean = false
    /**
     * Cart total in euros, recomputed on every refreshCart; sent as the request total and turned
     * into cents by startAdyenPayment.
     */
    @JvmField
    var total: Float = 0F
    /**
     * After refreshCart this is the same list object as AppSession's cart, so the items removed
     * here are also removed from the session.
     */
    @JvmField
    var cartItems: MutableList<Cart>
    /**
     * Button text shown in place of the checkout label when the cart is empty.
     */
    @JvmField
    var backLabel: String? = ""
    /**
     * New on each startCheckout: sent with the request, saved to shared preferences, put into the
     * payment return URL and handed to SuccessActivity.
     */
    @JvmField
    var orderReference: String = ""
    /**
     * True for a visit that comes from the upsell products screen: refreshCart then starts
     * checkout by itself and startCheckout skips the upsell lookup. Back, up, the loadAdyen path
     * and startAdyenPayment all clear it.
     */
    @JvmField
    var isUpsell: Boolean = false
    /**
     * Once set by startCheckout or startAdyenPayment, it keeps onResume from showing the terms box
     * again, stops refreshCart from starting checkout a second time, is passed to the adapter and
     * blocks back navigation to the products screen.
     */
    @JvmField
    var checkoutStarted: Boolean = false

    /**
     * cartItems has no initializer, so it gets an empty list here and is never null before the
     * first refreshCart.
     */
    init {
        cartItems = ArrayList()
    }

    /**
     * registerForActivityResult must be called before the activity is started; as a property
     * initializer it runs while the activity is constructed.
     */
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                val i: Intent? = activityResult.data
                val destination: Intent
                // RESULT_OK leads to the success screen, and the result's own data is not read;
                // any other code leads to the error screen.
                if (activityResult.resultCode == RESULT_OK) {
                    var userId: String? = ""
                    try {
                        // Reads the user id from a claim in the session token; any failure to
                        // parse it leaves userId empty.
                        userId = JWT(AppSession.instance.getToken())
                                .getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString()
                    } catch (ex: Exception) {
                    }
                    // An empty or missing userId means the token claim could not be read, so the
                    // subscription refresh is skipped.
                    if (!userId.isNullOrEmpty()) {
                        val subscriptionService: SubscriptionService =
                                ServiceFactory.create(SubscriptionService::class.java)
                        // The request is queued in the background, and the success screen opens
                        // without waiting for it.
                        subscriptionService.getSubscriptions(userId).enqueue(SubscriptionCallback(this))
                    }
                    destination = Intent(this, SuccessActivity::class.java)
                    destination.putExtra("reference", orderReference)
                } else {
                    // Passes on the "msg" extra of the returned intent, or null when the result
                    // carried no intent.
                    destination = Intent(this, ErrorActivity::class.java)
                    destination.putExtra("msg", i?.getStringExtra("msg"))
                }
                startActivity(destination)
            }

    /**
     * Sets up the screen, the translated labels and the toolbar, and starts payment at once when
     * the launching intent asks for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        titleText = findViewById(R.id.lbTitle)
        subtitleText = findViewById(R.id.lbSubtitle)
        cartList = findViewById(R.id.lvCart)
        paymentText = findViewById(R.id.lbPayment)
        paymentTwoText = findViewById(R.id.lbPaymentTwo)
        checkoutButton = findViewById(R.id.btCheckout)
        termsLink = findViewById(R.id.txtTermsConditions)
        termsLink.setOnClickListener(TermsConditionsClickListener(this))

        contentLayout = findViewById(R.id.linearContent)
        // The checkout button's taps go to RefreshClickListener.
        checkoutButton.setOnClickListener(RefreshClickListener(this))

        val user: UserModel? = AppSession.instance.user
        // Guests never see the terms box. Logged-in users start with a disabled grey button that
        // stays disabled until onResume finds the box ticked.
        val isUserLoggedIn = user != null && user.isLoggedIn
        termsLayout = findViewById(R.id.boxTermsConditions)
        if (!isUserLoggedIn) {
            termsLayout.visibility = View.GONE
        } else {
            checkoutButton.setEnabled(false)
            checkoutButton.setTextColor(getResources().getColor(R.color.gardaland_grey_text))
        }

        selectedCheckBox = findViewById(R.id.chkSelected)
        try {
            // Starts unticked on every creation, so each visit needs a fresh tick of the terms
            // box.
            selectedCheckBox.setChecked(false)
        } catch (ex: Exception) {
        }
        // Taps on the terms checkbox go to TaxToggleClickListener.
        selectedCheckBox.setOnClickListener(TaxToggleClickListener(this))

        val translator = Translator(this)
        try {
            // Each label sits in its own try, so a translation that fails leaves only that one
            // view unchanged.
            titleText.setText(translator.translate("commerce", "lblCartTitle"))
        } catch (ex: Exception) {
        }
        try {
            subtitleText.setText(translator.translate("commerce", "lblCartSubTitle"))
        } catch (ex: Exception) {
        }

        try {
            checkoutButton.setText(translator.translate("commerce", "btnCheckout"))
        } catch (ex: Exception) {
        }

        try {
            val checkoutTerms: String = translator.translate("commerce", "lblTermsConditions")
            var s: SpannableString = SpannableString(checkoutTerms)
            // Underlines the whole text so the terms label reads as a link;
            // TermsConditionsClickListener handles the tap.
            s.setSpan(UnderlineSpan(), 0, s.length, 0)
            termsLink.setText(s)
        } catch (ex: Exception) {
        }

        try {
            paymentText.setText(translator.translate("commerce", "lblPayment"))
            paymentTwoText.setText(translator.translate("commerce", "lblPayment"))
        } catch (ex: Exception) {
        }
        cartChangedMessage = translator.translate("commerce", "cartChanged")
        backLabel = translator.translate("commerce", "btnBackProducts")

        val intent: Intent = getIntent()
        try {
            // isUpsell changes only when the extra is true, so a missing extra keeps the default
            // false.
            if (intent.getBooleanExtra("isUpsell", false)) {
                isUpsell = intent.getBooleanExtra("isUpsell", false)
            }
        } catch (ex: Exception) {
        }

        try {
            if (intent.getBooleanExtra("loadAdyen", false)) {
                // The session id, session data and payment-methods JSON that startAdyenPayment
                // needs.
                val id: String? = intent.getStringExtra("id")
                val data: String? = intent.getStringExtra("data")
                val paymentMethods: String? = intent.getStringExtra("paymentMethods")

                // isUpsell is cleared and startAdyenPayment sets checkoutStarted, so the
                // refreshCart run from onResume will not start checkout again. The refreshCart
                // here computes the total that startAdyenPayment charges.
                isUpsell = false
                refreshCart()
                startAdyenPayment(id, data, paymentMethods)
            }
        } catch (ex: Exception) {
        }

        val toolbar: Toolbar = findViewById(R.id.myToolbar)
        // The toolbar shows only the up arrow, with no title; onOptionsItemSelected handles the
        // arrow.
        setSupportActionBar(toolbar)
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // A login started from this cart comes back here: a logged-in user sees the terms box and
        // checks out only once it is ticked.
        val user: UserModel? = AppSession.instance.user
        if (user != null && user.isLoggedIn && !this.checkoutStarted) {
            termsLayout.visibility = View.VISIBLE
            checkoutButton.setEnabled(selectedCheckBox.isChecked())
            checkoutButton.setTextColor(getResources().getColor(if (selectedCheckBox.isChecked()) R.color.white else R.color.gardaland_grey_text))
        }
        // Also runs right after onCreate on first start, so the list is built a second time in
        // that case.
        refreshCart()
    }

    /**
     * Rebuilds the list, the total and the footer from session state, and may start checkout by
     * itself for an upsell visit.
     */
    fun refreshCart() {
        // A missing session cart is treated as an empty cart.
        var currentCartItems: MutableList<Cart>? = AppSession.instance.cart
        if (currentCartItems != null) {
            this.cartItems = currentCartItems
        } else {
            this.cartItems = ArrayList()
        }
        var todayDate: String = ""
        var c: Calendar = Calendar.getInstance()
        // Formats today's date as eight digits (year, month, day) in the device's time zone; each
        // item's addedd must match it exactly to stay in the cart.
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")
        todayDate = sdf.format(c.time)
        // Drop cart entries that were not added today
        val cartIterator = this.cartItems.iterator()
        while (cartIterator.hasNext()) {
            if (cartIterator.next().addedd != todayDate) {
                cartIterator.remove()
            }
        }
        // Writes the trimmed list back, so items from earlier days are dropped from the session
        // too.
        AppSession.instance.cart = this.cartItems

        var products: MutableList<ProductModel>? = AppSession.instance.products
        if (products == null) {
            products = ArrayList()
        }

        // The last flag is true once checkout has started or for an upsell visit.
        val adapter: CartAdapter = CartAdapter(this, products, this.cartItems, this,
                false, this.checkoutStarted || this.isUpsell)
        cartList.adapter = adapter
        // For each cart line, finds the first loaded product with the same code.
        total = 0F
        for (cart in this.cartItems) {
            var product: ProductModel? = null
            for (p in products) {
                if (p.code == cart.code) {
                    product = p
                    break
                }
            }
            // A cart code without a loaded product adds nothing. For example, 2 × 12.50 plus
            // 1 × 5.00 gives a total of 30.00.
            if (product != null) total = cart.quantity * product.price + total
        }
        var formatter: Format? = AppUtils.euroFormat()
        // Copied into a local so the null check applies to the value being removed.
        val footer = cartFooter
        if (footer != null) {
            cartList.removeFooterView(footer)
        }

        // An empty cart hides the terms box and turns the button into an always-enabled back
        // control; startCheckout then opens the products screen.
        if (this.cartItems.size == 0) {
            termsLayout.visibility = View.GONE
            checkoutButton.setText(backLabel)
            checkoutButton.setTextColor(getResources().getColor(R.color.white))
            checkoutButton.setEnabled(true)
        } else {
            var inflater: LayoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A new footer is inflated on each refresh, so its total always matches the current
            // cart.
            cartFooter = inflater.inflate(R.layout.cart_footer, null, false)
            var totalText: TextView = cartFooter!!.findViewById(R.id.lbTotal)
            var translator = Translator(this)
            try {
                totalText.setText(translator.translate("commerce", "lblTotal"))
            } catch (ex: Exception) {
            }
            var totalAmount: TextView = cartFooter!!.findViewById(R.id.lbTotalValue)
            // The total is in euros, the currency charged, formatted for the device's default
            // locale.
            totalAmount.setText(formatter!!.format(total))
            cartList.addFooterView(cartFooter)
        }

        // The checkoutStarted check stops a second refresh from starting checkout again once
        // startCheckout has set it. The box is ticked so the terms count as accepted.
        if (this.isUpsell && !this.checkoutStarted) {
            autoCheckout = true
            selectedCheckBox.setChecked(true)
            startCheckout()
        }
    }

    /**
     * Has three outcomes. An empty cart opens the products screen, a guest is sent to log in, and
     * a logged-in user gets the order request.
     */
    fun startCheckout() {
        var intent: Intent? = null
        if (this.cartItems.size > 0) {
            val appSession: AppSession = AppSession.instance
            val user: UserModel? = appSession.user
            if (user != null && user.isLoggedIn) {
                try {
                    // Set before any network call, so onResume and refreshCart will not start
                    // checkout again while the request is in flight.
                    this.checkoutStarted = true

                    checkoutButton.visibility = View.GONE
                    paymentTwoText.visibility = View.VISIBLE

                    termsLayout.visibility = View.GONE
                    val commerceService: CommerceService = ServiceFactory.create(CommerceService::class.java)

                    var userId: String? = ""
                    try {
                        userId = JWT(appSession.getToken())
                                .getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString()
                    } catch (ex: Exception) {
                    }

                    // Ten characters drawn uniformly from these 62 by SecureRandom give a
                    // reference of "PARK_SHT_" plus 10 characters, 19 characters in all.
                    val allowedCharacters = "qwertyuiopasdfghjklzxcvbnm0123456789QWERTYUIOPASDFGHJKLZXCVBNM"
                    var sb: StringBuilder = StringBuilder(10)
                    val randomGenerator: Random = SecureRandom()
                    for (i in 0 until 10) {
                        val randomInt = randomGenerator.nextInt(allowedCharacters.length)
                        sb.append(allowedCharacters.get(randomInt))
                    }
                    orderReference = "PARK_SHT_" + sb.toString()
                    val editor: SharedPreferences.Editor = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE).edit()
                    editor.putString("ORDER_REFERENCE", orderReference)
                    // commit writes synchronously, so the reference is stored before the request
                    // is sent.
                    editor.commit()

                    val dd: Date = Date()
                    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    // Using the UTC zone makes the literal 'Z' in the pattern true; the time has
                    // millisecond precision.
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    val request: CommerceRequest = CommerceRequest()
                    request.setUserId(userId)
                    request.setDeviceId(AppUtils.getAndroidId(this))
                    request.setDate(sdf.format(dd))
                    request.setTotal(total)
                    request.setOrderReference(orderReference)
                    request.initDefaults()
                    request.initPricing()
                    request.initSettings()
                    request.initFlags()
                    // Each line sends only its code and quantity; the price appears only in the
                    // request total.
                    var items: ArrayList<CartItemDto> = ArrayList()
                    for (i in this.cartItems) {
                        var item: CartItemDto = CartItemDto()
                        item.setCode(i.code)
                        item.setQuantity(i.quantity)
                        items.add(item)
                    }
                    request.setItems(items)
                    // An upsell visit has already seen its offers, so it creates the payment
                    // session at once. Otherwise the backend is first asked for upsells.
                    if (this.isUpsell) {
                        commerceService.createSession(request).enqueue(AvailabilityCallback(this))
                    } else {
                        commerceService.orderUpsell(request).enqueue(object : ApiCallback<OrderSessionResponse> {
                            override fun onResponse(response: ApiResponse<OrderSessionResponse>) {
                                if (response.body != null && response.body.isSuccess()) {
                                    // When the backend offers upsells, the products screen opens
                                    // in upsell mode with their list instead of going to payment.
                                    if (!response.body.getData().getUpsells().isEmpty()) {
                                        var intent = Intent(this@CartActivity, ProductsActivity::class.java)
                                        intent.putExtra("isUpsell", true)
                                        intent.putStringArrayListExtra("upsells",
                                                response.body.getData().getUpsells())
                                        startActivity(intent)
                                    } else {
                                        // No upsells, so the same request goes on to create the
                                        // payment session.
                                        commerceService.createSession(request)
                                                .enqueue(AvailabilityCallback(this@CartActivity))
                                    }
                                } else {
                                    // A refusal restores the controls, as a network failure
                                    // does, and shows the backend's messages.
                                    checkoutButton.visibility = View.VISIBLE
                                    termsLayout.visibility = View.VISIBLE
                                    contentLayout.visibility = View.VISIBLE
                                    showErrorDialog(this@CartActivity, AppUtils.joinTranslations(this@CartActivity,
                                            response.body?.getMessages()))
                                }
                            }

                            // A network failure shows the controls again and only logs the error,
                            // with no dialog.
                            override fun onFailure(error: Throwable) {
                                checkoutButton.visibility = View.VISIBLE
                                termsLayout.visibility = View.VISIBLE
                                contentLayout.visibility = View.VISIBLE
                                AppUtils.logError("getAvailability", "onFailure: " + error)
                            }
                        })
                    }
                } catch (ex: Exception) {
                    // Any exception while building or sending the request shows the controls
                    // again.
                    checkoutButton.visibility = View.VISIBLE
                    termsLayout.visibility = View.VISIBLE
                    contentLayout.visibility = View.VISIBLE
                    ex.message
                }
            } else {
                intent = Intent(this@CartActivity, ProfileLoginActivity::class.java)
                // fromCommerce marks this login as started from the cart; onResume shows the terms
                // box when the user returns logged in.
                intent.putExtra("fromCommerce", true)
                startActivity(intent)
            }
        } else {
            intent = Intent(this@CartActivity, ProductsActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Builds the card and Drop-in settings and the session from the given id, data and
     * payment-methods JSON, then launches the payment. Any exception, including a null id or data,
     * ends the method without opening payment.
     */
    fun startAdyenPayment(id: String?, data: String?, paymentMethods: String?) {
        this.checkoutStarted = true
        this.isUpsell = false

        try {
            checkoutButton.visibility = View.GONE
            termsLayout.visibility = View.GONE
            paymentTwoText.visibility = View.VISIBLE

            val amount: Amount = Amount()
            amount.currency = "EUR"
            // Adyen amounts are in minor units, so 30.0 becomes 3000 cents; the product is
            // rounded to the nearest cent, as a float total may lie just below it.
            amount.value = Math.round(total * 100.0F).toLong()
            // The same test flag picks TEST or LIVE for the card settings, the Drop-in settings
            // and the session, so all three match.
            val testMode = AppFlags.testMode
            val cardConfigurationBuilder = CardConfiguration.Builder(
                    if (testMode) Environment.TEST else Environment.LIVE)
            // The card form requires the holder name, hides the option to store the card and uses
            // Italian.
            cardConfigurationBuilder.setHolderNameRequired(true)
            cardConfigurationBuilder.setShowStorePaymentField(false)
            cardConfigurationBuilder.setShopperLocale(Locale.ITALIAN)
            val cardConfiguration = cardConfigurationBuilder.build()
            var dropInConfigurationBuilder: DropInConfiguration.Builder = DropInConfiguration
                    .Builder(if (testMode) Environment.TEST else Environment.LIVE)
            dropInConfigurationBuilder.setAmount(amount)
            dropInConfigurationBuilder.addCardConfiguration(cardConfiguration)
            dropInConfiguration = dropInConfigurationBuilder.build()

            val gson = com.google.gson.GsonBuilder().create()
            // The payment-methods JSON is copied field by field into the library's PaymentMethod
            // objects.
            val paymentMethodsDto = gson.fromJson(paymentMethods, PaymentMethodsDto::class.java) as PaymentMethodsDto
            var paymentMethodList: ArrayList<PaymentMethod> = ArrayList()
            for (pm in paymentMethodsDto.getPaymentMethods()) {
                var paymentMethod = PaymentMethod()
                paymentMethod.name = pm.getName()
                paymentMethod.type = pm.getType()
                paymentMethod.brands = pm.getBrands()
                // Only merchantId and gatewayMerchantId are copied. If either key is missing, get
                // throws and the method is added without a configuration.
                if (pm.getConfiguration() != null) {
                    try {
                        var json = JSONObject(pm.getConfiguration().toString())
                        var configuration = Configuration()
                        configuration.merchantId = json.get("merchantId").toString()
                        configuration.gatewayMerchantId = json.get("gatewayMerchantId").toString()

                        paymentMethod.configuration = configuration
                    } catch (ex: Exception) { }
                }
                paymentMethodList.add(paymentMethod)
            }
            var apiResponse = PaymentMethodsApiResponse()
            apiResponse.paymentMethods = paymentMethodList

            val configuration = SessionSetupConfiguration()
            // The return URL carries orderReference, and the country code is fixed to "IT".
            var sessionResponse = SessionSetupResponse(id!!, data!!, amount, "",
                    apiResponse,
                    "parkshuttle://payment?reference=" + orderReference,
                    configuration, "IT")
            dropInSession = CheckoutSession(sessionResponse,
                    if (AppFlags.testMode) Environment.TEST else Environment.LIVE)
            // Drop-in results go to DropInResultHandler through the launcher registered here.
            val handler = DropInResultHandler(this)
            val dropInLauncher = DropIn.registerForDropInResult(this,
                    handler)
            // Starts the payment UI with the session and settings, using AdyenService as the
            // Drop-in service.
            DropIn.startPayment(this, dropInLauncher, dropInSession,
                    dropInConfiguration, AdyenService::class.java)

        } catch (ex: Exception) {
            ex.message
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0

        @JvmStatic
        fun showErrorDialog(activity: CartActivity, errorMsg: String) {
            var translator: Translator = Translator(activity)
            val title = translator.translate("dialog", "lblTitleGenericError")
            val genericMessage = translator.translate("dialog", "lblGenericErrorAddTicket")
            val cancelLabel = translator.translate("dialog", "btnCancel")
            AppUtils.buildAlertDialog(activity,
                    title,
                    if (errorMsg == "") genericMessage else errorMsg,
                    "",
                    cancelLabel).create().show()
        }
    }

    /**
     * Any menu item clears isUpsell. Home opens the products screen unless checkout has started,
     * and the item then still goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.isUpsell = false
        if (item.itemId == android.R.id.home && !this.checkoutStarted) {
            startActivity(Intent(this, ProductsActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Never calls super, so back never closes this screen. Before checkout it opens the products
     * screen; once checkout has started it does nothing.
     */
    override fun onBackPressed() {
        this.isUpsell = false
        if (!this.checkoutStarted)
            startActivity(Intent(this, ProductsActivity::class.java))
    }
}
