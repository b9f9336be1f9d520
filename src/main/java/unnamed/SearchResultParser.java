/*
 * Converts JSON responses whose top-level object holds a "results" array into lists of Track,
 * Album or Artist objects. Three methods map each result entry to one item; the other two scan the
 * results for the entry whose id matches a given id and build tracks from that entry's nested
 * "tracks" array. Each method returns null rather than an empty list when StringUtils.isEmpty
 * reports the input empty, when the array is empty, or when a JSONException occurs. Dates go
 * through DateUtils.parseDate with the pattern yyyy-MM-dd, and a missing image, audio or
 * audiodownload key leaves that value null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser implements LibraryTabs {

    public static final String TAG = SearchResultParser.class.getSimpleName();

    /**
     * Builds one Track per result entry, in array order; id, name, artist_name and releasedate are
     * required, while image, audio and audiodownload may be missing. The third Track constructor
     * argument is always 0L here.
     */
    public static ArrayList<Track> parseTracks(String JSON) {
        ArrayList<Track> tracks = null;
        if (!StringUtils.isEmpty(JSON)) {
            try {
                JSONObject json = new JSONObject(JSON);
                // getJSONArray throws JSONException when results is missing or is not an array,
                // which leads to a null return through the catch below.
                JSONArray response = json.getJSONArray("results");
                int length = response.length();
                // An empty results array keeps tracks null, so callers get null and not an empty
                // list.
                if (length > 0) {
                    tracks = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject trackObj = response.getJSONObject(i);
                        // ID - Name - Artist
                        long Id = Long.parseLong(trackObj.getString("id"));
                        String Name = trackObj.getString("name");
                        String Artist = trackObj.getString("artist_name");
                        // Release Date
                        Date releaseDate = DateUtils.parseDate(trackObj.getString("releasedate"), "yyyy-MM-dd");
                        // Art
                        String Art = null;
                        // opt returns null only for a missing key, so a present image is read with
                        // getString and an absent one leaves Art null.
                        if (trackObj.opt("image") != null)
                            Art = trackObj.getString("image");
                        // Audio
                        String audio = null;
                        if (trackObj.opt("audio") != null)
                            audio = trackObj.getString("audio");
                        // Audio Download
                        String downloadAudio = null;
                        if (trackObj.opt("audiodownload") != null)
                            downloadAudio = trackObj.getString("audiodownload");

                        tracks.add(new Track(Id, Name, 0L, Artist, releaseDate, audio, downloadAudio, Art));
                    }
                }
            } catch (JSONException e) {
                // Resetting to null discards tracks already added: with three entries where the
                // second lacks artist_name, getString throws on it and the method returns null,
                // not one track.
                e.printStackTrace();
                tracks = null;
            }
        }
        return tracks;
    }

    /**
     * Returns the tracks of the first results entry whose id equals albumId and whose tracks array
     * is non-empty; release date, artist and image come from the album entry and are shared by
     * every returned track.
     */
    public static ArrayList<Track> parseAlbumTracks(String JSON, long albumId) {
        if (!StringUtils.isEmpty(JSON)) {
            try {
                JSONObject json = new JSONObject(JSON);
                JSONArray response = json.getJSONArray("results");
                int length = response.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject albumObj = response.getJSONObject(i);
                        // Long.parseLong throws NumberFormatException for a non-numeric id; that
                        // exception is not a JSONException, so it propagates to the caller instead
                        // of producing null.
                        if (Long.parseLong(albumObj.getString("id")) == albumId) {
                            // Release Date
                            Date releaseDate = DateUtils.parseDate(albumObj.getString("releasedate"), "yyyy-MM-dd");
                            // Artist
                            String Artist = albumObj.getString("artist_name");
                            // Art
                            String Art = null;
                            if (albumObj.opt("image") != null)
                                Art = albumObj.getString("image");

                            JSONArray resTracks = albumObj.getJSONArray("tracks");
                            int trackCount = resTracks.length();
                            // A matching album with an empty tracks array does not return; the
                            // outer loop goes on, so a later entry with the same id could still
                            // supply tracks.
                            if (trackCount > 0) {
                                ArrayList<Track> tracks = new ArrayList<>();
                                for (int j = 0; j < trackCount; j++) {
                                    JSONObject resTrack = resTracks.getJSONObject(j);
                                    // ID - Name
                                    long Id = Long.parseLong(resTrack.getString("id"));
                                    String Name = resTrack.getString("name");
                                    // Audio
                                    String audio = null;
                                    if (resTrack.opt("audio") != null)
                                        audio = resTrack.getString("audio");
                                    // Audio Download
                                    String downloadAudio = null;
                                    if (resTrack.opt("audiodownload") != null)
                                        downloadAudio = resTrack.getString("audiodownload");

                                    tracks.add(new Track(Id, Name, 0L, Artist, releaseDate, audio, downloadAudio, Art));
                                }
                                // Example: albumId 7 with results [{id "3"}, {id "7", tracks [a,
                                // b]}] skips the first entry and returns two tracks, both carrying
                                // entry 7's artist_name, releasedate and image.
                                return tracks;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when no entry matches, when the match has no tracks, or when parsing failed;
        // tracks built before a JSONException are not returned.
        return null;
    }

    /**
     * Maps each result to an Album; the Album constructor takes the image before the artist name,
     * the reverse of where the Track constructor places them.
     */
    public static ArrayList<Album> parseAlbums(String JSON) {
        ArrayList<Album> albums = null;
        if (!StringUtils.isEmpty(JSON)) {
            try {
                JSONObject json = new JSONObject(JSON);
                JSONArray response = json.getJSONArray("results");
                int length = response.length();
                if (length > 0) {
                    albums = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject alb = response.getJSONObject(i);
                        // ID - Name - Artist
                        long Id = Long.parseLong(alb.getString("id"));
                        String Name = alb.getString("name");
                        String Artist = alb.getString("artist_name");
                        // Art
                        String Art = null;
                        if (alb.opt("image") != null)
                            Art = alb.getString("image");

                        albums.add(new Album(Id, Name, Art, Artist));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // One malformed entry, for example one without a name, turns the whole result into
                // null.
                albums = null;
            }
        }
        return albums;
    }

    /**
     * Returns the tracks of the artist whose id equals artistId, or null if it is not found, has no
     * tracks, or parsing fails.
     */
    public static ArrayList<Track> parseArtistTracks(String JSON, long artistId) {
        if (!StringUtils.isEmpty(JSON)) {
            try {
                JSONObject json = new JSONObject(JSON);
                JSONArray response = json.getJSONArray("results");
                int length = response.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject artistObj = response.getJSONObject(i);
                        // The first matching entry that has tracks wins, as in parseAlbumTracks;
                        // unlike there, each track reads its own releasedate and image.
                        if (Long.parseLong(artistObj.getString("id")) == artistId) {
                            JSONArray resTracks = artistObj.getJSONArray("tracks");
                            // The artist's name is passed in the artist position of each Track, and
                            // the track's own name goes in the name position.
                            String artistName = artistObj.getString("name");
                            int trackCount = resTracks.length();
                            if (trackCount > 0) {
                                ArrayList<Track> tracks = new ArrayList<>();
                                for (int j = 0; j < trackCount; j++) {
                                    JSONObject resTrack = resTracks.getJSONObject(j);
                                    // ID - Name
                                    long Id = Long.parseLong(resTrack.getString("id"));
                                    String trackName = resTrack.getString("name");
                                    // Release Date
                                    Date releaseDate = DateUtils.parseDate(resTrack.getString("releasedate"), "yyyy-MM-dd");
                                    // Art
                                    String Art = null;
                                    if (resTrack.opt("image") != null)
                                        Art = resTrack.getString("image");
                                    // Audio
                                    String audio = null;
                                    if (resTrack.opt("audio") != null)
                                        audio = resTrack.getString("audio");
                                    // Audio Download
                                    String downloadAudio = null;
                                    if (resTrack.opt("audiodownload") != null)
                                        downloadAudio = resTrack.getString("audiodownload");

                                    tracks.add(new Track(Id, trackName, 0L, artistName, releaseDate, audio, downloadAudio, Art));
                                }
                                return tracks;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Maps each result to an Artist; website and joindate are required keys, so an entry lacking
     * either makes the whole method return null, while image is optional.
     */
    public static ArrayList<Artist> parseArtists(String JSON) {
        ArrayList<Artist> artists = null;
        if (!StringUtils.isEmpty(JSON)) {
            try {
                JSONObject json = new JSONObject(JSON);
                JSONArray response = json.getJSONArray("results");
                int length = response.length();
                if (length > 0) {
                    artists = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject artst = response.getJSONObject(i);
                        // ID - Name - website
                        long id = Long.parseLong(artst.getString("id"));
                        String name = artst.getString("name");
                        String website = artst.getString("website");
                        // Join Date
                        Date date = DateUtils.parseDate(artst.getString("joindate"), "yyyy-MM-dd");
                        // Image
                        String image = null;
                        if (artst.opt("image") != null)
                            image = artst.getString("image");

                        Artist a = new Artist(id, name, website, image);
                        // The join date is not a constructor argument, so it is set on the Artist
                        // after construction and before the object is added to the list.
                        a.setDate(date);
                        artists.add(a);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                artists = null;
            }
        }
        // Null for empty input, an empty results array or any JSONException; otherwise a list as
        // long as the results array.
        return artists;
    }
}
