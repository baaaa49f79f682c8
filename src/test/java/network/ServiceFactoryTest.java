package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.models.UserModel;

import core.AppSession;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest extends BackendTestBase {

    private static <T> ApiResponse<T> call(retrofit2.Call<T> call) {
        AtomicReference<ApiResponse<T>> got = new AtomicReference<>();
        call.enqueue((ApiCallback<T>) got::set);
        waitUntil(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void loginThenAnAuthorisedCallThenUnauthorisedWithoutToken() {
        LoginRequest login = new LoginRequest();
        login.setEmail("anna@example.com");
        login.setPassword("Anna#2024");
        ApiResponse<LoginResponse> logged = call(ServiceFactory.create(TokenService.class).login(login));
        assertTrue(logged.isSuccessful() && logged.body.isSuccess());

        AppSession.instance.user = new UserModel();
        AppSession.instance.user.token = logged.body.getData().getToken();
        ApiResponse<AttractionsResponse> rides = call(ServiceFactory.create(RideService.class).getAttractions());
        assertTrue(rides.body.isSuccess());
        assertTrue(rides.body.getData().getAttractions().size() > 0);

        AppSession.instance.user = null;
        ApiResponse<AttractionsResponse> refused = call(ServiceFactory.create(RideService.class).getAttractions());
        assertEquals(401, refused.raw.code);
        assertNull(refused.body);
    }

    @Test
    public void wrongPasswordIsABusinessError() {
        LoginRequest login = new LoginRequest();
        login.setEmail("anna@example.com");
        login.setPassword("wrong");
        ApiResponse<LoginResponse> answer = call(ServiceFactory.create(TokenService.class).login(login));
        assertEquals(200, answer.raw.code);
        assertTrue(!answer.body.isSuccess() && !answer.body.getErrors().isEmpty());
    }
}
