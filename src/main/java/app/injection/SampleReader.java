package app.injection;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public abstract class SampleReader {
    public final SampleBuffer buffer;
    public long duration;

    public FormatHolder pending;
    public ReaderCallback listener;
    public SourceReader sourceReader;
    public SampleSink sink;
    public long position;
    public long offset;
    public long startTime;
    public int state;
    public int timescale;
    public boolean closed;
    public boolean endOfStream;

    public SampleReader() {
        buffer = new SampleBuffer();
        pending = new FormatHolder();
    }

    public void reset(boolean closed) {
        this.state = closed ? 0 : 1;
        this.startTime = -1L;
        this.position = 0L;
        if (closed) {
            this.pending = new FormatHolder();
            this.offset = 0L;
        }
    }

    public abstract long readTimestamp(ParsableInput input);

    @EnsuresNonNullIf(expression = "#3.format", result = false)
    public abstract boolean readSample(ParsableInput input, long position, FormatHolder target)
            throws SampleReadException;

    public final long toMicros(long positionUs) {
        return (this.timescale * positionUs) / 1000000;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
