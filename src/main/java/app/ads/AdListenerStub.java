/*
 * Empty AdListener subclass whose constructor only calls the superclass constructor.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

final class AdListenerStub extends AdListener{

    AdListenerStub(){
        super();
    }
}
