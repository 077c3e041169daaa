package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

class HashEqualsUtils {
   /**
    * Multiplicative hash starting at 23 * 37 = 851. A zero hash from identity or username makes
    * the result 0. As in doEquals, the identity decides when set, otherwise the username; the type
    * is left out, since doEquals does not always compare it.
    */
   static int doHash(ProfileWrapper pid) {
      int result = 23;
      result *= 37;
      if (pid.getProfileIdentity() != null) {
         result *= pid.getProfileIdentity().hashCode();
      } else if (pid.getUsername() != null) {
         result *= pid.getUsername().hashCode();
      }

      return result;
   }

   /**
    * When pida has an identity, equality needs equal identities, plus equal types if pida's type
    * is set. Otherwise usernames decide, and a null username on pida never matches.
    */
   static boolean doEquals(ProfileWrapper pida, ProfileWrapper pidb) {
      boolean areEqual = false;
      ProfileIdentity id = pidb.getProfileIdentity();
      if (pida.getProfileIdentity() != null) {
         if (id != null && pida.getProfileIdentity().equals(id)) {
            areEqual = true;
            if (pida.getType() != null) {
               ProfileType typeIn = pidb.getType();
               if (!pida.getType().equals(typeIn)) {
                  areEqual = false;
               }
            }
         }
      } else {
         areEqual = pida.getUsername() != null && pida.getUsername().equals(pidb.getUsername());
      }

      return areEqual;
   }
}
