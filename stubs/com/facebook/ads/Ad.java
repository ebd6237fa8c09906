// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad ever fills.
package com.facebook.ads;

public interface Ad {
}
