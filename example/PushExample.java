/*
 * Runs a push client from the command line. It configures host, app id, a fixed config directory,
 * debug mode and a listener that prints alias and tag pushes, then initialises the SDK, binds the
 * alias and tags and starts push. Fewer than four arguments end in ArrayIndexOutOfBoundsException.
 */
import com.sf.network.SfInitConfig;
import com.sf.network.SfSdkManager;
import com.sf.network.tcp.TcpListenerAdapter;
import com.sf.network.tcp.TcpManager;
import com.sf.network.tcp.entity.PushMessage;

/**
 * An app's part: connects, binds an alias and tags, starts push and prints each push.
 * Usage: PushExample HOST:PORT APP_ID ALIAS TAGS
 */
public class PushExample {
    public static void main(String[] args) throws Exception {
        SfInitConfig config = new SfInitConfig.Builder()
                .builderHosts(args[0])
                .builderAppid(args[1])
                .builderConfigDir("push-example")
                .builderDebug(true)
                .builderListener(new TcpListenerAdapter() {
                    @Override
                    protected void onAliasPushRecv(PushMessage message) {
                        System.out.println("alias push " + message.getMessageId() + ": " + message.getContent());
                    }

                    @Override
                    protected void onTagsPushRecv(PushMessage message) {
                        System.out.println("tags push " + message.getMessageId() + ": " + message.getContent());
                    }
                })
                .build();
        SfSdkManager.getInstance().init(config);
        // Polls every 200 ms, so the bind and start calls below are made only once isStart is
        // true.
        while (!TcpManager.getInstance().isStart()) {
            Thread.sleep(200);
        }
        TcpManager.getInstance().pushBindAlias(args[2]);
        TcpManager.getInstance().pushBindTags(args[3]);
        TcpManager.getInstance().pushStart();
        // Joining the current thread never returns, so main stays blocked while the listener keeps
        // printing pushes.
        Thread.currentThread().join();
    }
}
