package com.pellavex.dralafen.network;

import android.content.Context;

import app.constants.UserRepository;
import app.storage.util.SharedPrefs;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.rules.ExternalResource;

import host.HostListener;
import server.ApiServer;
import server.ObjectStore;

/**
 * The app's server and object storage stand-ins (stubs/server) for a test: on the loopback at ports
 * chosen at run time, with the app's settings (dralafen.config.url, dralafen.server.url) pointed
 * at them. The app keeps the first config it reads for the life of its process (UserRepository),
 * and here its process is the Robolectric sandbox, which outlives a test: so the stand-ins are
 * started once per sandbox and live as long as it does (their threads are daemons), and what they
 * hold (accounts, codes, objects) stays from test to test; tests use phones of their own.
 * Use: {@code @Rule public final ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {
    private static ApiServer api;

    /**
     * Also fetches the config into the app's fresh storage, as MainActivity's start does: a screen
     * reached without it would seal its calls with no key.
     */
    @Override
    protected void before() throws Throwable {
        start();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UserRepository.Companion.getInstance().fetchConfig(continuation));
    }

    /** Starts the stand-ins (once) and points the app at them; also for AppStart. */
    public static synchronized ApiServer start() throws Exception {
        HostListener.handCrashesToTheHost();
        if (api == null) {
            api = new ApiServer(new File(buildDir(), "server/verify-codes.txt"));
            api.start();
        }
        System.setProperty("dralafen.config.url", api.configUrl());
        System.setProperty("dralafen.server.url", api.baseUrl());
        return api;
    }

    /** The build's folder (target/, or -Dbuild.dir's): where the test classes are. */
    private static File buildDir() {
        try {
            String self = ServerRule.class.getName().replace('.', '/') + ".class";
            File dir = new File(ServerRule.class.getClassLoader().getResource(self).toURI());
            for (int i = self.split("/").length; i > 0; i--) {
                dir = dir.getParentFile();
            }
            return dir.getParentFile();
        } catch (Exception e) {
            return new File("target");
        }
    }

    public ApiServer api() {
        return api;
    }

    public ObjectStore store() {
        return api.store();
    }

    /** The verify code last "sent" to this phone. */
    public String lastCode(String phone) {
        return api.lastCode(phone);
    }

    /**
     * Signs the app in as the account of this phone (made if missing), as a phone login leaves it:
     * the server's token stored by SharedPrefs.saveToken. Returns the account.
     */
    public ApiServer.Account login(Context context, String phone, String name) {
        ApiServer.Account account = api.account(phone);
        if (account == null) {
            account = api.addAccount(phone, name);
        }
        Token token = new Token(api.issueToken(account), account.uniqueId, "phone", "604800");
        String now = String.valueOf(System.currentTimeMillis());
        SharedPrefs.saveToken(context, new ResultData<>(token, null, "", "", now));
        return account;
    }
}
