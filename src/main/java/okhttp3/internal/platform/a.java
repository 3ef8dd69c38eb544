/*
 * Platform implementation for Android, offered only when c_3.h() is true and the API level is 29
 * or higher. It keeps the candidate list entries whose b() is true. For a socket, e and h use the
 * first entry whose a() accepts it and hand over to d or c. c prefers h2.d.a's result over the
 * superclass's, and j asks NetworkSecurityPolicy whether cleartext is allowed for the host.
 */
package okhttp3.internal.platform;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.j;

import unnamed.b31;
import unnamed.en;
import unnamed.g2;
import unnamed.h2;
import unnamed.hc;
import unnamed.kh;
import unnamed.l90;
import unnamed.lm;
import unnamed.m2;
import unnamed.q9;
import unnamed.vq0;

public final class a extends h {
	/**
	 * Shared a_2 instance; its constructor ignores the lm argument.
	 */
	public static final a_2 f = new a_2((lm) null);

	private static final boolean isSupported =
		c_3.h() && Build.VERSION.SDK_INT >= 29;

	private final List<b31> socketAdapters;

	public a() {
		Iterable candidates = j.i(new b31[]{g2.a.a(), new en(m2.g.d()), new en(kh.b.a()),
			new en(q9.b.a()),});

		// keep only the adapters supported on this device
		Collection arrayList = new ArrayList();
		Iterator it = candidates.iterator();
		while (it.hasNext()) {
			Object next = it.next();
			if (((b31) next).b()) {
				arrayList.add(next);
			}
		}

		this.socketAdapters = (List) arrayList;
	}

	public static final boolean q() {
		return isSupported;
	}

	@Override
	public hc c(X509TrustManager trustManager) {
		l90.e(trustManager, "trustManager");
		hc cleaner = h2.d.a(trustManager);
		return cleaner == null ? super.c(trustManager) : cleaner;
	}


	@Override
	public void e(SSLSocket sslSocket, String hostname, List<? extends vq0> protocols) {
		Object obj;
		l90.e(sslSocket, "sslSocket");
		l90.e(protocols, "protocols");
		Iterator it = this.socketAdapters.iterator();

		// Finds the first entry whose a(sslSocket) is true. If none matches, obj ends as null and
		// the socket is left untouched.
		do {
			if (it.hasNext()) {
				obj = it.next();
			} else {
				obj = null;
				break;
			}
		} while (!((b31) obj).a(sslSocket));

		b31 match = (b31) obj;
		if (match != null) {
			match.d(sslSocket, hostname, protocols);
		}
	}

	@Override
	public String h(SSLSocket sslSocket) {
		Object obj;
		l90.e(sslSocket, "sslSocket");
		Iterator it = this.socketAdapters.iterator();
		// Same first-match search as e; with no match the result is null.
		do {
			if (!it.hasNext()) {
				obj = null;
				break;
			}
			obj = it.next();
		} while (!((b31) obj).a(sslSocket));
		b31 match = (b31) obj;
		return match != null ? match.c(sslSocket) : null;
	}


	@Override
	public boolean j(String hostname) {
		l90.e(hostname, "hostname");
		return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
	}

	public static final class a_2 {
		private a_2() {
		}

		public a_2(lm marker) {
			this();
		}


		/**
		 * Returns a new instance when q() is true and null otherwise, so callers must handle a
		 * null result.
		 */
		public final h a() {
			if (b()) {
				return new a();
			}
			return null;
		}

		public final boolean b() {
			return a.q();
		}
	}
}
