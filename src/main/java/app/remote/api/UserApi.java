package app.remote.api;

import coroutines.Continuation;

/**
 * Suspend-style interface for account calls; the Continuation comes last.
 */
public interface UserApi {
   Object getProfile(Continuation continuation);

   Object getUser(Continuation continuation);

   Object login(String token, Continuation continuation);

   Object logout(Continuation continuation);

   Object refreshToken(Continuation continuation);

   Object updatePassword(String password, Continuation continuation);

   Object updateProfile(String profile, Continuation continuation);
}
