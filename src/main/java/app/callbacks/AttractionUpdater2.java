package app.callbacks;

import com.jallazo.gardalandexpress.models.Attraction;

import java.util.function.Consumer;

public final class AttractionUpdater2 implements Consumer {

    public final boolean closed;
    public final boolean limited;
    public final String closureReason;
    public final int standardTime;
    public final int expressTime;

    public AttractionUpdater2(int standardTime, int expressTime, String closureReason, boolean closed, boolean limited) {
        this.closed = closed;
        this.limited = limited;
        this.closureReason = closureReason;
        this.standardTime = standardTime;
        this.expressTime = expressTime;
    }

    @Override
    public void accept(Object o) {
        Attraction attraction = (Attraction) o;
        try {
            attraction.setClosed(closed);
            attraction.setLimited(limited);
            attraction.setClosureReason(closureReason);
            attraction.setStandardTime(standardTime);
            attraction.setExpressTime(expressTime);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
