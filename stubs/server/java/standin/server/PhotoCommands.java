/*
 * Part of the server stand-in (see StandInServer): the commands of one group.
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

final class PhotoCommands {

    private PhotoCommands() {
    }

    static void register(StandInServer server) {
    }

    static void registerHttp(StandInServer server, HttpServer http) {
    }
}
