package com.tencent.pengyou.model;

/**
 * What a list screen remembers about one request, by its sequence number, to merge the reply:
 * the kind of request, whether it refreshes (0) or loads the next page (1), and where it comes
 * from or how it merges (0 cache or replace, 1 network or append, as each screen uses it).
 */
public final class RequestState {

    public final int requestKind;

    public final int loadType;

    public final int source;

    public RequestState(int requestKind, int loadType, int source) {
        this.requestKind = requestKind;
        this.loadType = loadType;
        this.source = source;
    }
}
