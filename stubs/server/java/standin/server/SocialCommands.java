/*
 * Part of the server stand-in (see StandInServer): the commands of one group.
 */
package standin.server;

final class SocialCommands {

    private SocialCommands() {
    }

    static void register(StandInServer server) {
    }
}
