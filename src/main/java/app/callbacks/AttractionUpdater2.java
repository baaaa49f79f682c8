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
    public final void accept(Object obj) {
        boolean isClosed = this.closed;
        boolean isLimited = this.limited;
        String reason = this.closureReason;
        int standard = this.standardTime;
        int express = this.expressTime;
        
        try {
            ((Attraction) obj).setClosed(isClosed);
            ((Attraction) obj).setLimited(isLimited);
            ((Attraction) obj).setClosureReason(reason);
            ((Attraction) obj).setStandardTime(standard);
            ((Attraction) obj).setExpressTime(express);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
