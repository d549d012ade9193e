package app.cards;

import app.service.ApiService;

import ga.f_2;

import java.util.List;

/**
 * Every operation takes one or more strings and then an f_2 last; it returns an untyped Object.
 */
public interface RemoteApi extends ApiService {
  Object delete(String id, f_2 c);

  Object addItem(String listId, String item, f_2 c);

  Object editItem(String itemId, String content, f_2 c);

  Object removeItem(String itemId, f_2 c);

  Object attach(String id, String path, f_2 c);

  Object detach(String id, f_2 c);

  /**
   * Argument order is source, kind, target. unlink instead orders them source, target, reason,
   * kind.
   */
  Object link2(
          String source, String kind, String target, f_2 c);

  Object unlink(
          String source,
          String target,
          String reason,
          String kind,
          f_2 c);

  Object archive(String id, f_2 c);

  Object restore(String id, f_2 c);

  Object list(f_2 c);

  Object count(f_2 c);

  Object get(String key, f_2 c);

  Object find(String query, f_2 c);

  /**
   * Takes a raw List with no element type.
   */
  Object putAll(List entries, f_2 c);

  Object merge(String key, String payload, f_2 c);

  Object reset(f_2 c);

  Object sync(f_2 c);

  Object copy(String src, String dst, f_2 c);

  Object load(String path, f_2 c);

  Object save(String path, String data, f_2 c);

  Object move(String src, String dst, f_2 c);

  Object share(String id, String target, String mode, f_2 c);

  Object publish(String id, String target, String mode, f_2 c);

  Object rename(String id, String to, f_2 c);

  Object transform(
          String first,
          String second,
          String third,
          String fourth,
          f_2 c);

  Object convert(
          String id,
          String fmt,
          String into,
          f_2 c);

  Object update(String id, String field, String value, f_2 c);

  Object insert(String id, String field, String value, f_2 c);

  Object fetchById(String id, f_2 c);

  Object fetchAll(f_2 c);

  /**
   * Besides the query, it takes fields, sort and order, all as strings.
   */
  Object search(String query, String fields, String sort, String order, f_2 c);

  Object close(String code, String reason, f_2 c);
}
